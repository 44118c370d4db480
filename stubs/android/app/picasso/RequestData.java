// Stand-in for the image library's request builder (no served package holds it): only the members this app calls.
package app.picasso;

import android.graphics.Bitmap;
import android.net.Uri;

public final class RequestData {
    public Uri uri;
    public int resourceId;
    public int priority;
    public Bitmap.Config config;

    public RequestData(Uri uri) {
        this.uri = uri;
    }
}
