package app.ui;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ads.CompositeHandler;
import app.crop.CropSelection;

import com.drabelor.predictbabyfacesix.MainActivity;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Uploads one bitmap to the URL held in imagePath and puts MainActivity's result views into a
 * loading state while the request runs.
 */
public final class ImageUploader {
    public RequestQueue uploadCall;

    public final MainActivity activity;
    public final String userKey;

    public final String gender;
    public final String imagePath;
    public final ImageView firstImage;
    public final TextView firstPercent;
    public final ProgressBar firstProgress;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final ImageView fourthImage;
    public final ImageView fifthImage;
    public final ImageView sixthImage;
    public final ImageView seventhImage;
    public final TextView statusText;
    public final TextView messageText;
    public final ProgressBar loadingBar;

    // "d" for dad, "m" for mom
    public String genderCode;

    public ImageUploader(String imagePath, ImageView firstImage, TextView firstPercent, ProgressBar firstProgress,
            TextView statusText, String gender, ImageView secondImage, ImageView thirdImage, ImageView fourthImage,
            ImageView fifthImage, ProgressBar loadingBar, TextView messageText, ImageView sixthImage,
            ImageView seventhImage, String userKey, MainActivity activity) {

        this.imagePath = imagePath;
        this.firstImage = firstImage;
        this.firstPercent = firstPercent;
        this.firstProgress = firstProgress;
        this.gender = gender;
        // gender must be non-null here. Any value other than "dad" or "mom" leaves genderCode
        // null.
        if (gender.equals("dad")) {
            genderCode = "d";
        } else if (gender.equals("mom")) {
            genderCode = "m";
        }
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
        this.loadingBar = loadingBar;
        this.sixthImage = sixthImage;
        this.seventhImage = seventhImage;
        this.statusText = statusText;
        this.messageText = messageText;
        this.userKey = userKey;
        this.activity = activity;
    }

    public final void upload(Bitmap originalBitmap, String param1, String param2,
                                  CropSelection callback, int iteration) {

        try {
            // Show loading state
            loadingBar.setVisibility(View.VISIBLE);
            messageText.setVisibility(View.VISIBLE);
            // All six result images stay hidden until the request finishes.
            secondImage.setVisibility(View.INVISIBLE);
            thirdImage.setVisibility(View.INVISIBLE);
            fourthImage.setVisibility(View.INVISIBLE);
            fifthImage.setVisibility(View.INVISIBLE);
            sixthImage.setVisibility(View.INVISIBLE);
            seventhImage.setVisibility(View.INVISIBLE);

            // Create API request
            String apiUrl = imagePath;
            AlignResponseListener responseListener = new AlignResponseListener(this, originalBitmap,
                    callback, param1, param2, iteration);
            CompositeHandler errorListener = new CompositeHandler(8, this);

            Request request = new ImageUploadRequest(this, apiUrl, responseListener, errorListener,
                    param1, param2, originalBitmap);
            request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Each call replaces uploadCall, so it refers only to the queue of the latest upload.
            uploadCall = Volley.newRequestQueue(activity);
            uploadCall.add(request);

        } catch (Exception e) {
            Log.d("KMD", "error uploadimage2");
            e.printStackTrace();
            loadingBar.setVisibility(View.INVISIBLE);
            messageText.setVisibility(View.INVISIBLE);
            secondImage.setVisibility(View.INVISIBLE);
            thirdImage.setVisibility(View.INVISIBLE);
            fourthImage.setVisibility(View.INVISIBLE);
            fifthImage.setVisibility(View.INVISIBLE);
            sixthImage.setVisibility(View.INVISIBLE);
            seventhImage.setVisibility(View.INVISIBLE);
            statusText.setVisibility(View.INVISIBLE);
            firstPercent.setVisibility(View.INVISIBLE);
            firstProgress.setVisibility(View.INVISIBLE);
            MainActivity.processing = false;
        }
    }
}
