/*
 * Handles the server's reply to one parent's face-align upload. On success it stores the image
 * name and landmarks in MainActivity's static fields and shows the original bitmap with the ok
 * mark. On a bad status or unreadable reply, it clears those fields and passes to CompositeHandler
 * kind 8. uploader.genderCode picks which parent's fields are written.
 */
package app.ui;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import app.ads.CompositeHandler;
import app.crop.CropSelection;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.drabelor.predictbabyfacesix.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reply listener of the align upload. The server answers {"status":"ok","imgname":name,"landmarks":[[x,y] x 68]}
 * with the landmarks in pixels of the uploaded bitmap, or {"status":"error"}.
 */
public final class AlignResponseListener implements Response.Listener {
    public final ImageUploader uploader;
    public final Bitmap originalBitmap;

    public AlignResponseListener(ImageUploader uploader, Bitmap originalBitmap, CropSelection callback, String language, String country,
            int iteration) {
        this.uploader = uploader;
        this.originalBitmap = originalBitmap;
    }

    @Override
    public final void onResponse(Object response) {
        ImageUploader uploader = this.uploader;
        // each upload has a queue of its own; the reply ends its use
        uploader.uploadCall.stop();
        // Only "d" selects the dad fields; any other code, including null, writes the mom fields.
        boolean dad = "d".equals(uploader.genderCode);
        try {
            // The body is decoded with the platform's default charset. A missing key makes
            // getString or getJSONArray throw, which ends in the catch like an error status.
            JSONObject reply = new JSONObject(new String(((NetworkResponse) response).data));
            // A status other than ok becomes an exception, so both failure kinds share one cleanup
            // path.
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
            // The original bitmap is shown, not the aligned image the server produced.
            uploader.photoView.setImageBitmap(originalBitmap);
            uploader.photoProgress.setVisibility(View.INVISIBLE);
            uploader.photoWaitText.setVisibility(View.INVISIBLE);
            uploader.okMark.setVisibility(View.VISIBLE);
            uploader.xMark.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            Log.d("AAA", "align reply: " + e);
            // After a failed upload, no name or landmarks from an earlier upload remain for this
            // parent.
            if (dad) {
                MainActivity.nameAlignDad = null;
                MainActivity.dadLandmarks = null;
            } else {
                MainActivity.nameAlignMom = null;
                MainActivity.momLandmarks = null;
            }
            // the same end state as an upload error: text_Main4, the x mark, processing cleared
            new CompositeHandler(8, uploader).onErrorResponse(new ParseError(e));
        }
    }
}
