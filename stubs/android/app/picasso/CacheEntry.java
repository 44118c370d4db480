// Stand-in for the image library's memory cache entry (no served package holds it): only the members this app calls.
package app.picasso;

import android.graphics.Bitmap;

public final class CacheEntry {
    public final Bitmap bitmap;

    public CacheEntry(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
