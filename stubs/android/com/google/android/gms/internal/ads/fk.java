// Stand-in for the ads SDK's interstitial ad implementation (no served package holds it): only the members this app calls.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/** Shows nothing: showing it reports the ad dismissed at once to the full-screen callback, if one is set. */
public final class fk extends InterstitialAd {
    public final z2.j0_2 c = new z2.j0_2();

    @Override
    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (c.fullScreenCallback != null) {
                c.fullScreenCallback.callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
