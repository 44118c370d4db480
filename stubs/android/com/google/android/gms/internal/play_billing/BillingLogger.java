// Stand-in for the billing library's log helper (no served package holds it): only the members this app calls.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

public final class BillingLogger {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void warn(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    // Response code of a service reply; a missing reply counts as an error (6).
    public static int responseCode(Bundle bundle, String tag) {
        // The tag is ignored here, while the billing library logs a warning with it when the
        // bundle is null.
        if (bundle == null) {
            return 6;
        }
        return bundle.getInt("RESPONSE_CODE", 0);
    }

    // Debug message of a service reply.
    public static String debugMessage(Bundle bundle, String tag) {
        if (bundle == null) {
            return "";
        }
        return bundle.getString("DEBUG_MESSAGE", "");
    }
}
