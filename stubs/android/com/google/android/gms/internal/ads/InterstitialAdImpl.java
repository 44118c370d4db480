// Stand-in for the ads SDK's interstitial ad implementation (no served package holds it): only the members this app calls.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/** Shows nothing: showing it reports the ad dismissed at once to the full-screen callback, if one is set. */
public final class InterstitialAdImpl extends InterstitialAd {
    public final AdManagerClient client = new AdManagerClient();

    @Override
    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (client.fullScreenCallback != null) {
                client.fullScreenCallback.callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
