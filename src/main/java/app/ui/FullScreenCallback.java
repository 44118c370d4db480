package app.ui;

import app.ads.AdHelper;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * A dismissed ad and one that failed to show get the same reset; a shown ad changes nothing.
 */
public final class FullScreenCallback extends FullScreenContentCallback {
    public final AdLoadCallback owner;

    public FullScreenCallback(AdLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        this.owner.app.adsEnabled = true;
        AdHelper adHelper = this.owner.app.adHelper;
        // The handler runs before interstitialAd is cleared.
        if(adHelper != null) {
            adHelper.onAdClosed();
        }

        this.owner.app.interstitialAd = null;
    }

    @Override
    public final void onAdFailedToShowFullScreenContent() {
        this.owner.app.adsEnabled = true;
        AdHelper adHelper = this.owner.app.adHelper;
        if(adHelper != null) {
            adHelper.onAdClosed();
        }

        this.owner.app.interstitialAd = null;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
    }
}
