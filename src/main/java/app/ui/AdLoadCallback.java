/*
 * Receives the outcome of an interstitial load and writes it into the shared App. On failure it
 * clears app.interstitialAd, sets adsEnabled and retries once, with interstitialAutoLoad as the
 * guard. On success it stores the ad and attaches a FullScreenCallback through the ad's internal
 * client, so that dismissal and show failures reset the same App fields.
 */
package app.ui;

import android.os.RemoteException;

import com.drabelor.predictbabyfacesix.App;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.internal.ads.AdManagerClient;
import com.google.android.gms.internal.ads.FullScreenCallbackWrapper;
import com.google.android.gms.internal.ads.InterstitialAdImpl;

import common.AdLog;

public final class AdLoadCallback extends InterstitialAdLoadCallback {
    public final App app;

    public AdLoadCallback(App app) {
        this.app = app;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        this.app.interstitialAd = null;
        this.app.adsEnabled = true;
        if (!this.app.interstitialAutoLoad) {
            this.app.interstitialAutoLoad = true;
            this.app.loadInterstitialAd();
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        app.interstitialAd = interstitialAd;
        FullScreenCallback callback = new FullScreenCallback(this);
        InterstitialAdImpl loadedAd = (InterstitialAdImpl) interstitialAd;
        // attach the full-screen callback to the loaded ad
        try {
            // A null client leaves the ad stored with no full-screen callback attached, so nothing
            // here resets App state when that ad closes.
            AdManagerClient client = loadedAd.client;
            if (client != null) {
                client.setFullScreenCallback(new FullScreenCallbackWrapper(callback));
            }
        } catch (RemoteException e) {
            AdLog.warn("#007 Could not call remote method.", e);
        }
    }
}
