// Stand-in for the ML Kit input image (face detection is served by no package): only the members this app calls.
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

public final class InputImage {
    public final Bitmap bitmap;
    /** Width and height in pixels. */
    public final int width;
    public final int height;

    public InputImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
    }

    /** Usage log of an input image (format, mode, height, width, size, rotation, start time); the stand-in records nothing. */
    public static void logUsage(int format, int mode, int height, int width, int size, int rotation, long startTime) {
    }
}
