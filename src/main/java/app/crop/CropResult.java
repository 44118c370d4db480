/*
 * Carries a decoded crop bitmap together with the numbers needed to map its pixels back onto the
 * whole upright picture: scale factors, whole-picture size and crop offset.
 */
package app.crop;

import android.graphics.Bitmap;

/**
 * The decoded crop of a picture, as MainActivity.detectFacesAndCrop takes it. All sizes and offsets are in
 * pixels of the upright (EXIF-oriented) picture.
 */
public final class CropResult {
    /**
     * Set by CropSelection.crop, which throws rather than return a null bitmap.
     */
    public Bitmap bitmap;
    /** True when the bitmap holds only a part of the picture. */
    public boolean shouldCrop;
    /** Picture pixels per bitmap pixel, horizontally and vertically. */
    public float scaleX;
    public float scaleY;
    /** Size of the whole picture. */
    public int imageWidth;
    public int imageHeight;
    /** Left and top of the crop in the picture. */
    public int offsetX;
    public int offsetY;
}
