// Stand-in for the ads SDK's client flag registry (no served package holds it): only the members this app calls.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class ue {
    /** Flag: run the query-info generation on the background executor. Off by default. */
    public static final qe q9 = new qe(Boolean.FALSE);

    /** Initializes the flags for this context; the stand-in has nothing to load. */
    public static void a(Context context) {
    }
}
