// Stand-in for the image library's load-into-view action (no served package holds it): only the members this app calls.
package app.picasso;

import android.widget.ImageView;

import com.squareup.picasso.Callback;

public final class ImageAction {
    public final ImageEngine engine;
    public final ImageView target;
    public final ImageRequest request;
    public final int memoryPolicyFlags;
    public final int networkPolicyFlags;
    public final String key;
    public final Callback callback;

    public ImageAction(ImageEngine engine, ImageView target, ImageRequest request, int memoryPolicyFlags, int networkPolicyFlags, String key, Callback callback) {
        this.engine = engine;
        this.target = target;
        this.request = request;
        this.memoryPolicyFlags = memoryPolicyFlags;
        this.networkPolicyFlags = networkPolicyFlags;
        this.key = key;
        this.callback = callback;
    }
}
