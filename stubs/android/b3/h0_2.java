// Stand-in for the ads SDK's client logger (no served package holds it): only the members this app calls.
package b3;

import android.util.Log;

public final class h0_2 {
    private h0_2() {
    }

    public static void l(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
