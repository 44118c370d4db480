// Stand-in for an ads-library log helper (no served package holds it): only the members this app calls.
package app.util;

import android.util.Log;

public final class Logger {
    public static void warn(String message) {
        Log.w("Ads", message);
    }

    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
