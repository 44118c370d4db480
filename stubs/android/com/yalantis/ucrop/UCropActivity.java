// Stand-in for the crop screen of a forked uCrop (no served uCrop returns these extras): it crops the centred
// rectangle of the requested aspect ratio at once and returns the extras the app reads.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import app.util.ImageLimits;
import app.util.ImageUtils;

import java.io.InputStream;

public class UCropActivity extends Activity {
    public static final int RESULT_ERROR = 96;
    // Rotate-angle and scale-percent labels of the crop controls (this stand-in shows no controls).
    public android.widget.TextView Z;
    public android.widget.TextView a0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Uri inputUri = request.getParcelableExtra("ucrop.InputUri");
        Uri outputUri = request.getParcelableExtra("ucrop.OutputUri");
        float ratioX = request.getFloatExtra("ucrop.AspectRatioX", 0f);
        float ratioY = request.getFloatExtra("ucrop.AspectRatioY", 0f);
        try {
            InputStream is = getContentResolver().openInputStream(inputUri);
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, bounds);
            ImageUtils.closeQuietly(is);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                throw new Exception("cannot read the input image");
            }
            int degrees = ImageUtils.rotationDegrees(ImageUtils.readOrientation(this, inputUri));
            boolean turned = degrees == 90 || degrees == 270;
            // the screen shows the upright image, decoded within the app's pixel cap
            int sampleSize = 1;
            while (ImageLimits.limit > 0
                    && (long) (bounds.outWidth / sampleSize) * (bounds.outHeight / sampleSize) > ImageLimits.limit) {
                sampleSize *= 2;
            }
            int imageWidth = (turned ? bounds.outHeight : bounds.outWidth) / sampleSize;
            int imageHeight = (turned ? bounds.outWidth : bounds.outHeight) / sampleSize;

            int cropWidth = imageWidth;
            int cropHeight = imageHeight;
            // Unlike uCrop, where the user places the crop, the rectangle here is always the
            // largest centred one: an upright 4000x3000 image within the pixel cap at ratio 1:1
            // gives cropWidth 3000, offsetX 500, offsetY 0.
            if (ratioX > 0 && ratioY > 0) {
                float ratio = ratioX / ratioY;
                if ((float) imageWidth / imageHeight > ratio) {
                    cropWidth = Math.round(imageHeight * ratio);
                } else {
                    cropHeight = Math.round(imageWidth / ratio);
                }
            }
            int offsetX = (imageWidth - cropWidth) / 2;
            int offsetY = (imageHeight - cropHeight) / 2;

            Intent result = new Intent();
            result.putExtra("ucrop.OutputUri", outputUri);
            result.putExtra("ucrop.OffsetX", offsetX);
            result.putExtra("ucrop.OffsetY", offsetY);
            result.putExtra("ucrop.ImageWidth", cropWidth);
            result.putExtra("ucrop.ImageHeight", cropHeight);
            result.putExtra("ucrop.ShouldCrop", cropWidth != imageWidth || cropHeight != imageHeight);
            result.putExtra("ucrop.OffsetX_factor", (float) offsetX / imageWidth);
            result.putExtra("ucrop.OffsetY_factor", (float) offsetY / imageHeight);
            result.putExtra("ucrop.ImageWidth_factor", (float) cropWidth / imageWidth);
            result.putExtra("ucrop.ImageHeight_factor", (float) cropHeight / imageHeight);
            // No cropped image is written to outputUri here, unlike uCrop's activity, which saves
            // the crop there before returning RESULT_OK.
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            Log.e("UCropActivity", "crop failed", e);
            setResult(RESULT_ERROR, new Intent().putExtra("ucrop.Error", e));
        }
        finish();
    }
}
