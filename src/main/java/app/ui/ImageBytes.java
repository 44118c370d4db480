/*
 * Wraps a byte array in a single public final field, stored as passed.
 */
package app.ui;

public final class ImageBytes {
    public final byte[] data;

    public ImageBytes(byte[] data) {
        this.data = data;
    }
}
