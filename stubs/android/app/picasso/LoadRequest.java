// Stand-in for the image library's request creator (no served package holds it): only the members this app calls.
package app.picasso;

import android.net.Uri;

import java.util.concurrent.atomic.AtomicInteger;

public final class LoadRequest {
    public static final AtomicInteger NEXT_ID = new AtomicInteger();
    public final ImageEngine engine;
    public final RequestData data;
    public int memoryPolicyFlags;
    public int networkPolicyFlags;

    public LoadRequest(ImageEngine engine, Uri uri) {
        this.engine = engine;
        this.data = new RequestData(uri);
    }

    public LoadRequest memoryPolicy(int flags) {
        memoryPolicyFlags |= flags;
        return this;
    }

    public LoadRequest networkPolicy(int flags) {
        networkPolicyFlags |= flags;
        return this;
    }
}
