/*
 * Starts an image upload for one parent's photo and switches the photo area into a loading state.
 * The constructor keeps the views, URL, key and activity that each upload needs. upload hides the
 * pick buttons and marks, then builds an ImageUploadRequest with an AlignResponseListener for
 * success and a CompositeHandler for errors, and adds it to a fresh Volley queue. If building or
 * queuing throws, the catch block hides the loading and result views and clears
 * MainActivity.processing so another attempt can start.
 */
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
 * Uploads one bitmap to the URL held in alignUrl and puts MainActivity's result views into a
 * loading state while the request runs.
 */
public final class ImageUploader {
    /**
     * Queue created by the latest upload call; it is null until upload runs and is replaced on
     * each call.
     */
    public RequestQueue uploadCall;

    public final MainActivity activity;
    public final String userKey;

    public final String gender;
    public final String alignUrl;
    public final ImageView photoView;
    public final TextView statusText;
    public final ProgressBar predictProgress;
    public final ImageView openFolderDadButton;
    public final ImageView openCameraDadButton;
    public final ImageView openFolderMomButton;
    public final ImageView openCameraMomButton;
    public final ImageView okMark;
    public final ImageView xMark;
    public final TextView waitText;
    public final TextView photoWaitText;
    public final ProgressBar photoProgress;

    // "d" for dad, "m" for mom
    public String genderCode;

    /**
     * gender is compared with equals, so a null gender throws NullPointerException, and any value
     * other than "dad" or "mom" leaves genderCode null.
     */
    public ImageUploader(String alignUrl, ImageView photoView, TextView statusText, ProgressBar predictProgress,
            TextView waitText, String gender, ImageView openFolderDadButton, ImageView openCameraDadButton,
            ImageView openFolderMomButton, ImageView openCameraMomButton, ProgressBar photoProgress, TextView photoWaitText,
            ImageView okMark, ImageView xMark, String userKey, MainActivity activity) {

        this.alignUrl = alignUrl;
        this.photoView = photoView;
        this.statusText = statusText;
        this.predictProgress = predictProgress;
        this.gender = gender;
        if (gender.equals("dad")) {
            genderCode = "d";
        } else if (gender.equals("mom")) {
            genderCode = "m";
        }
        this.openFolderDadButton = openFolderDadButton;
        this.openCameraDadButton = openCameraDadButton;
        this.openFolderMomButton = openFolderMomButton;
        this.openCameraMomButton = openCameraMomButton;
        this.photoProgress = photoProgress;
        this.okMark = okMark;
        this.xMark = xMark;
        this.waitText = waitText;
        this.photoWaitText = photoWaitText;
        this.userKey = userKey;
        this.activity = activity;
    }

    /**
     * Returns right after queuing, and the reply arrives later through the listeners built here.
     * language, country, callback and iteration are handed on unchanged to the listener or the
     * request.
     */
    public final void upload(Bitmap originalBitmap, String language, String country,
                                  CropSelection callback, int iteration) {

        try {
            // Show loading state
            photoProgress.setVisibility(View.VISIBLE);
            photoWaitText.setVisibility(View.VISIBLE);
            // The folder and camera buttons and the ok and x marks stay hidden until the request finishes.
            openFolderDadButton.setVisibility(View.INVISIBLE);
            openCameraDadButton.setVisibility(View.INVISIBLE);
            openFolderMomButton.setVisibility(View.INVISIBLE);
            openCameraMomButton.setVisibility(View.INVISIBLE);
            okMark.setVisibility(View.INVISIBLE);
            xMark.setVisibility(View.INVISIBLE);

            // Create API request
            String apiUrl = alignUrl;
            AlignResponseListener responseListener = new AlignResponseListener(this, originalBitmap,
                    callback, language, country, iteration);
            CompositeHandler errorListener = new CompositeHandler(8, this);

            Request request = new ImageUploadRequest(this, apiUrl, responseListener, errorListener,
                    language, country, originalBitmap);
            // Initial timeout of 0 ms, with Volley's default retry count and backoff multiplier.
            request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // A new queue is built for every upload rather than reused.
            uploadCall = Volley.newRequestQueue(activity);
            uploadCall.add(request);

        } catch (Exception e) {
            // On failure the photo's loading views are hidden along with the pick buttons, marks,
            // wait and status texts and the prediction progress. The shared processing flag is
            // also cleared.
            Log.d("KMD", "error uploadimage2");
            e.printStackTrace();
            photoProgress.setVisibility(View.INVISIBLE);
            photoWaitText.setVisibility(View.INVISIBLE);
            openFolderDadButton.setVisibility(View.INVISIBLE);
            openCameraDadButton.setVisibility(View.INVISIBLE);
            openFolderMomButton.setVisibility(View.INVISIBLE);
            openCameraMomButton.setVisibility(View.INVISIBLE);
            okMark.setVisibility(View.INVISIBLE);
            xMark.setVisibility(View.INVISIBLE);
            waitText.setVisibility(View.INVISIBLE);
            statusText.setVisibility(View.INVISIBLE);
            predictProgress.setVisibility(View.INVISIBLE);
            MainActivity.processing = false;
        }
    }
}
