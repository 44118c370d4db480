// Stand-in for the ads SDK's full-screen content callback wrapper (no served package holds it): only the members this app calls.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.FullScreenContentCallback;

public final class FullScreenCallbackWrapper {
    public final FullScreenContentCallback callback;

    public FullScreenCallbackWrapper(FullScreenContentCallback callback) {
        this.callback = callback;
    }
}
