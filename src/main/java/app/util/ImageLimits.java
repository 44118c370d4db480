/*
 * Holds one process-wide static int, read and written directly; it is 0 until something assigns
 * it.
 */
package app.util;

/** Pixel budget for decoding a picture; MainActivity keeps it equal to its maxPixels and the crop screen honours it. */
public final class ImageLimits {
    public static int limit;
}
