// Stand-in for the image library's statistics (no served package holds it): only the members this app calls.
package app.picasso;

import android.os.Handler;
import android.os.Looper;

public final class CacheStats {
    public int cacheHits;
    public int cacheMisses;
    // Message 0 counts a memory cache hit, 1 a miss.
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == 0) {
            cacheHits++;
        } else {
            cacheMisses++;
        }
        return true;
    });
}
