// Stand-in for Picasso's LruCache under the name the app uses: the real com.squareup.picasso.LruCache of Picasso 2.5.2.
package cache;

import com.squareup.picasso.LruCache;

public class MemoryCache extends LruCache {
    public MemoryCache(int maxSize) {
        super(maxSize);
    }
}
