// Stand-in for the ML Kit input image (face detection is served by no package): only the members this app calls.
package r5;

import android.graphics.Bitmap;

public final class a_2 {
    public final Bitmap b;
    /** Width and height in pixels. */
    public final int c;
    public final int d;

    public a_2(Bitmap bitmap) {
        this.b = bitmap;
        this.c = bitmap.getWidth();
        this.d = bitmap.getHeight();
    }

    /** Usage log of an input image (format, mode, height, width, size, rotation, start time); the stand-in records nothing. */
    public static void a(int format, int mode, int height, int width, int size, int rotation, long startTime) {
    }
}
