/*
 * Success callback of ML Kit face detection. It picks the face with the largest bounding box and
 * has MainActivity.decodeFaceRegion cut that face out using the crop's offsets and factors. The
 * face then goes to the align step chosen by activity.pendingSource, for activity.pendingTarget.
 * Any exception, including an empty face list, takes the ResultHandler fallback.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import app.crop.CropSelection;
import app.dralevo.ui.ResultHandler;

import com.drabelor.predictbabyfacesix.MainActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.face.Face;

import java.util.List;

/**
 * Receives the faces found in the cropped picture, decodes the region around the largest one from the picture and
 * hands it to the align upload. Without a face, or when decoding fails, it falls back the way a failed detection
 * does (ResultHandler mode 16).
 */
public final class FaceDetectCallback implements OnSuccessListener {
    public final MainActivity activity;
    public final Bitmap bitmap;
    public final Uri uri;
    public final boolean shouldCrop;
    public final float xFactor;
    public final float yFactor;
    public final int imageWidth;
    public final int imageHeight;
    public final int offsetX;
    public final int offsetY;
    public final CropSelection callback;

    public FaceDetectCallback(MainActivity activity, Bitmap bitmap, Uri uri, boolean shouldCrop, float xFactor,
            float yFactor, int imageWidth, int imageHeight, int offsetX, int offsetY, CropSelection callback) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.uri = uri;
        this.shouldCrop = shouldCrop;
        this.xFactor = xFactor;
        this.yFactor = yFactor;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        try {
            Face largest = null;
            // Starting at -1 lets a face whose box has zero area still be chosen.
            long largestArea = -1;
            for (Object item : (List<?>) result) {
                Rect box = ((Face) item).getBoundingBox();
                // The area is computed in long so width times height cannot overflow int. Only a
                // strictly larger area replaces the choice, so on a tie the first face wins.
                long area = (long) box.width() * box.height();
                if (area > largestArea) {
                    largest = (Face) item;
                    largestArea = area;
                }
            }
            if (largest == null) {
                throw new Exception("no face found");
            }
            Bitmap face = MainActivity.decodeFaceRegion(activity, bitmap, largest.getBoundingBox(), uri, shouldCrop,
                    xFactor, yFactor, imageWidth, imageHeight, offsetX, offsetY, callback);
            // A null pendingSource throws here and takes the fallback path in the catch.
            if (activity.pendingSource.equals("folder")) {
                activity.alignFaceForPhoto(face, activity.pendingTarget, callback);
            } else if (activity.pendingSource.equals("camera")) {
                activity.alignFaceForGender(face, activity.pendingTarget, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // decodeFaceRegion recycles the picture; a recycled one cannot be uploaded any more
            new ResultHandler(activity, bitmap.isRecycled() ? null : bitmap, 16).onFailure(e);
        }
    }
}
