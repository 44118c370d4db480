/*
 * A plain mutable rectangle in stored-picture pixels; computeRegion builds it with its corner
 * inside the picture and each side at least 1.
 */
package app.model;

/** A rectangle in pixels of a stored picture: the region to decode before upload. */
public final class ImageRegion {
    public int left;
    public int top;
    public int width;
    public int height;

    public ImageRegion(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }
}
