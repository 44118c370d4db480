// Stand-in for the billing library's log helper (no served package holds it): only the members this app calls.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

public final class n_2 {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.w(tag, message);
    }

    public static void f(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    // Response code of a service reply; a missing reply counts as an error (6).
    public static int a(Bundle bundle, String tag) {
        if (bundle == null) {
            return 6;
        }
        return bundle.getInt("RESPONSE_CODE", 0);
    }

    // Debug message of a service reply.
    public static String c(Bundle bundle, String tag) {
        if (bundle == null) {
            return "";
        }
        return bundle.getString("DEBUG_MESSAGE", "");
    }
}
