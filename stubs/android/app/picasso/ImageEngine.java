// Stand-in for the image library's engine; hands each load on to Picasso 2.5.2 (no served package holds it): only the members this app calls.
package app.picasso;

import android.content.Context;
import android.util.LruCache;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class ImageEngine {
    public final Context context;
    // Stays empty: Picasso keeps its own cache, so the check before a load always misses.
    public final MemoryCache memoryCache = new MemoryCache();
    public final CacheStats stats = new CacheStats();
    public boolean loggingEnabled;
    public boolean indicatorsEnabled;

    public ImageEngine(Context context) {
        this.context = context;
    }

    public void cancelRequest(ImageView view) {
        Picasso.with(context).cancelRequest(view);
    }

    // Starts the download of the action's request into its view.
    public void submit(ImageAction action) {
        Picasso picasso = Picasso.with(context);
        RequestCreator creator = action.request.uri != null ? picasso.load(action.request.uri) : picasso.load(action.request.resourceId);
        for (MemoryPolicy policy : MemoryPolicy.values()) {
            if ((action.memoryPolicyFlags & (1 << policy.ordinal())) != 0) {
                creator.memoryPolicy(policy);
            }
        }
        for (NetworkPolicy policy : NetworkPolicy.values()) {
            if ((action.networkPolicyFlags & (1 << policy.ordinal())) != 0) {
                creator.networkPolicy(policy);
            }
        }
        creator.into(action.target, action.callback);
    }

    public static final class MemoryCache {
        public final Object map = new LruCache<String, CacheEntry>(1);
    }
}
