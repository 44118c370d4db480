package androidx.appcompat.widget;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import app.crop.ImageCallback;
import app.ui.ImageUploader;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.drabelor.predictbabyfacesix.MainActivity;
import com.drabelor.predictbabyfacesix.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reply listener of the align upload. The server answers {"status":"ok","imgname":name,"landmarks":[[x,y] x 68]}
 * with the landmarks in pixels of the uploaded bitmap, or {"status":"error"}.
 */
public final class s_2 implements Response.Listener {
    public final ImageUploader uploader;
    public final Bitmap originalBitmap;

    public s_2(ImageUploader uploader, Bitmap originalBitmap, ImageCallback callback, String language, String country,
            int iteration) {
        this.uploader = uploader;
        this.originalBitmap = originalBitmap;
    }

    @Override
    public final void onResponse(Object response) {
        ImageUploader uploader = this.uploader;
        boolean dad = "d".equals(uploader.genderCode);
        try {
            JSONObject reply = new JSONObject(new String(((NetworkResponse) response).data));
            if (!"ok".equals(reply.getString("status"))) {
                throw new Exception("align failed: " + reply);
            }
            String name = reply.getString("imgname");
            JSONArray landmarks = reply.getJSONArray("landmarks");
            if (dad) {
                MainActivity.nameAlignDad = name;
                MainActivity.dadLandmarks = landmarks;
            } else {
                MainActivity.nameAlignMom = name;
                MainActivity.momLandmarks = landmarks;
            }
            uploader.firstImage.setImageBitmap(originalBitmap);
            uploader.loadingBar.setVisibility(View.INVISIBLE);
            uploader.messageText.setVisibility(View.INVISIBLE);
            uploader.sixthImage.setVisibility(View.VISIBLE);
            uploader.seventhImage.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            Log.d("AAA", "align reply: " + e);
            if (dad) {
                MainActivity.nameAlignDad = null;
                MainActivity.dadLandmarks = null;
            } else {
                MainActivity.nameAlignMom = null;
                MainActivity.momLandmarks = null;
            }
            uploader.messageText.setText(uploader.activity.getResources().getString(R.string.text_Main4));
            uploader.firstProgress.setVisibility(View.INVISIBLE);
            uploader.loadingBar.setVisibility(View.INVISIBLE);
            uploader.messageText.setVisibility(View.VISIBLE);
            uploader.statusText.setVisibility(View.INVISIBLE);
            uploader.firstPercent.setVisibility(View.INVISIBLE);
            MainActivity.processing = false;
            uploader.sixthImage.setVisibility(View.INVISIBLE);
            uploader.seventhImage.setVisibility(View.VISIBLE);
        }
    }
}
