/*
 * Turns a crop chosen as fractions of the upright picture into a decoded bitmap. crop reads the
 * stored size with a bounds-only decode, reads the EXIF orientation and clamps the fractions.
 * computeRegion then maps them onto the stored, unrotated pixels, and
 * MainActivity.decodeUprightRegion decodes that region upright. The result keeps scale factors and
 * offsets so later steps can map bitmap coordinates back onto the picture.
 */
package app.crop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import app.model.ImageRegion;
import app.util.ImageUtils;

import com.drabelor.predictbabyfacesix.MainActivity;

import java.io.InputStream;

/**
 * What the crop screen returned for one picture: the picture's Uri, whether the user cropped at all, and the
 * crop rectangle as fractions of the upright picture (the factors). The crop rectangle in the crop screen's pixels
 * is passed in too, but the fractions are what is read.
 */
public final class CropSelection {
    public final Uri cropUri;
    public final boolean shouldCrop;
    public final float xFactor;
    public final float yFactor;
    public final float widthFactor;
    public final float heightFactor;

    public CropSelection(Uri cropUri, int offsetX, int offsetY, int imageWidth, int imageHeight, boolean shouldCrop,
            float xFactor, float yFactor, float widthFactor, float heightFactor) {
        this.cropUri = cropUri;
        this.shouldCrop = shouldCrop;
        this.xFactor = xFactor;
        this.yFactor = yFactor;
        this.widthFactor = widthFactor;
        this.heightFactor = heightFactor;
    }

    /**
     * Decodes the cropped part of the picture (the whole picture when no crop was made), upright and within
     * MainActivity.maxPixels.
     */
    public static CropResult crop(CropSelection callback, MainActivity activity) throws Exception {
        Uri uri = callback.cropUri;
        // With inJustDecodeBounds set, decodeStream only fills outWidth and outHeight and returns
        // no bitmap, so this pass is cheap.
        InputStream isBounds = activity.getContentResolver().openInputStream(uri);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(isBounds, null, bounds);
        // This stream is closed here because the region decode is handed the Uri, not this stream.
        ImageUtils.closeQuietly(isBounds);
        // BitmapFactory leaves the size at -1 when the header cannot be read; failing here also
        // keeps the scale division below from working with a zero size.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new Exception("cannot read the picture size");
        }
        int orientation = ImageUtils.readOrientation(activity, uri);
        int rotationDegrees = ImageUtils.rotationDegrees(orientation);
        int flipScale = ImageUtils.flipScale(orientation);
        // A 90 or 270 degree turn swaps the axes: a stored 4000x3000 picture is 3000x4000 upright.
        boolean turned = rotationDegrees == 90 || rotationDegrees == 270;
        int pictureWidth = turned ? bounds.outHeight : bounds.outWidth;
        int pictureHeight = turned ? bounds.outWidth : bounds.outHeight;

        float x = 0f;
        float y = 0f;
        float w = 1f;
        float h = 1f;
        // Without a crop the rectangle stays the whole picture, (0, 0, 1, 1).
        if (callback.shouldCrop) {
            // A negative origin or a non-positive size means the crop screen gave no usable
            // rectangle.
            if (callback.xFactor < 0 || callback.yFactor < 0 || callback.widthFactor <= 0 || callback.heightFactor <= 0) {
                throw new Exception("no crop rectangle");
            }
            x = callback.xFactor;
            y = callback.yFactor;
            // Width and height are cut so the rectangle ends inside the picture: x = 0.7 with
            // widthFactor 0.5 gives w = 0.3.
            w = Math.min(callback.widthFactor, 1f - x);
            h = Math.min(callback.heightFactor, 1f - y);
        }
        ImageRegion region = computeRegion(bounds, rotationDegrees, flipScale, x, y, w, h);

        Bitmap bitmap = MainActivity.decodeUprightRegion(activity, uri, region, rotationDegrees, flipScale);
        if (bitmap == null) {
            throw new Exception("cannot decode the picture");
        }

        CropResult result = new CropResult();
        result.bitmap = bitmap;
        result.shouldCrop = callback.shouldCrop;
        // Picture pixels per bitmap pixel. A crop 0.5 wide of a 3000-pixel-wide picture that
        // decodes to 750 pixels gives scaleX = 1500 / 750 = 2.
        result.scaleX = w * pictureWidth / bitmap.getWidth();
        result.scaleY = h * pictureHeight / bitmap.getHeight();
        result.imageWidth = pictureWidth;
        result.imageHeight = pictureHeight;
        // The crop's top-left in upright picture pixels: x = 0.25 of 3000 gives offsetX 750.
        result.offsetX = Math.round(x * pictureWidth);
        result.offsetY = Math.round(y * pictureHeight);
        return result;
    }

    /**
     * Maps a rectangle given as fractions of the upright picture to pixels of the stored picture (whose size is in
     * rawBounds): the upright picture is the stored one turned by rotationDegrees clockwise, then mirrored
     * horizontally when flipScale is -1.
     */
    public static ImageRegion computeRegion(BitmapFactory.Options rawBounds, int rotationDegrees, int flipScale,
            float x, float y, float w, float h) {
        // The mirror is undone first because it was applied last. A horizontal flip moves a span
        // starting at x with width w to start at 1 - x - w, so x = 0.1, w = 0.3 becomes 0.6.
        if (flipScale == -1) {
            x = 1f - x - w;
        }
        float left;
        float top;
        float width;
        float height;
        switch (rotationDegrees) {
            // In a clockwise quarter turn, upright y runs across the stored picture from the left
            // and upright x runs up it from the bottom, so the sides swap. For example, x = 0.1, y
            // = 0.2, w = 0.3, h = 0.4 gives left 0.2, top 0.6, width 0.4 and height 0.3.
            case 90:
                left = y;
                top = 1f - x - w;
                width = h;
                height = w;
                break;
            // A half turn reflects both axes and keeps the sizes.
            case 180:
                left = 1f - x - w;
                top = 1f - y - h;
                width = w;
                height = h;
                break;
            // This is the inverse of the 90 case: upright x runs down from the top and upright y
            // runs across from the right.
            case 270:
                left = 1f - y - h;
                top = x;
                width = h;
                height = w;
                break;
            // Zero and any other angle leave the rectangle unchanged.
            default:
                left = x;
                top = y;
                width = w;
                height = h;
                break;
        }
        int rawWidth = rawBounds.outWidth;
        int rawHeight = rawBounds.outHeight;
        // Edges are rounded and kept inside the stored picture, and the size is at least 1 and no
        // more than what remains past the edge, so the region is never empty or outside the
        // picture. For example, rawWidth 4000, left 0.9 and width 0.2 give left 3600 and width
        // min(400, 800) = 400.
        int regionLeft = Math.max(0, Math.min(rawWidth - 1, Math.round(left * rawWidth)));
        int regionTop = Math.max(0, Math.min(rawHeight - 1, Math.round(top * rawHeight)));
        int regionWidth = Math.max(1, Math.min(rawWidth - regionLeft, Math.round(width * rawWidth)));
        int regionHeight = Math.max(1, Math.min(rawHeight - regionTop, Math.round(height * rawHeight)));
        return new ImageRegion(regionLeft, regionTop, regionWidth, regionHeight);
    }
}
