/*
 * Helpers for showing a decoded picture upright. readOrientation opens the picture through the
 * content resolver and reads its EXIF orientation tag. rotationDegrees and flipScale then turn
 * that tag into a clockwise rotation and a horizontal mirror applied after it. closeQuietly is
 * used here and by any caller that must close a stream without throwing.
 */
package app.util;

import android.content.Context;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;

import java.io.Closeable;
import java.io.InputStream;

/** Stream closing and EXIF orientation helpers for decoding pictures. */
public final class ImageUtils {

    public static void closeQuietly(Closeable closeable) {
        // Null is ignored, so callers can pass a stream that never opened.
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception e) {
            // A failed close is only logged at debug level and never rethrown, so it cannot
            // replace a result the caller already has.
            Log.d("ImageUtils", "close failed", e);
        }
    }

    /** The EXIF orientation tag of the picture, or ORIENTATION_UNDEFINED when it cannot be read. */
    public static int readOrientation(Context context, Uri uri) {
        InputStream stream = null;
        try {
            stream = context.getContentResolver().openInputStream(uri);
            if (stream == null) return ExifInterface.ORIENTATION_UNDEFINED;
            // A picture with no orientation tag counts as NORMAL. Callers can tell that apart from
            // UNDEFINED, which means the stream could not be opened or parsed.
            return new ExifInterface(stream).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (Exception e) {
            Log.d("ImageUtils", "no EXIF orientation for " + uri, e);
            return ExifInterface.ORIENTATION_UNDEFINED;
        } finally {
            // Runs on every return path, including the early null return and the failure return.
            closeQuietly(stream);
        }
    }

    /** Clockwise rotation in degrees that an EXIF orientation asks for. */
    public static int rotationDegrees(int orientation) {
        // TRANSPOSE, FLIP_VERTICAL and TRANSVERSE share the turns of ROTATE_90, ROTATE_180 and
        // ROTATE_270, and get their mirror from flipScale. For example, TRANSPOSE is a 90 degree
        // turn followed by a horizontal flip.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_TRANSPOSE:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                return 270;
            default:
                return 0;
        }
    }

    /** -1 when an EXIF orientation mirrors the picture horizontally after the rotation, else 1. */
    public static int flipScale(int orientation) {
        // Pairs with rotationDegrees. FLIP_HORIZONTAL gives 0 degrees and -1, a plain mirror.
        // FLIP_VERTICAL gives 180 and -1, because a half turn plus a horizontal mirror equals a
        // vertical flip.
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
            case ExifInterface.ORIENTATION_TRANSPOSE:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                return -1;
            default:
                return 1;
        }
    }
}
