// Stand-in for the image library's utilities (no served package holds it): only the members this app calls.
package app.picasso;

import android.util.Log;

public final class ImageUtils {
    public static final StringBuilder KEY_BUILDER = new StringBuilder();

    public static void log(String owner, String verb, String logId, String extras) {
        Log.d("Picasso", owner + " " + verb + " " + logId + " " + extras);
    }
}
