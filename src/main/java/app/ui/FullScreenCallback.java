package app.ui;

import app.ads.AdHelper;

/**
 * e() and f() do the same reset; g() does nothing.
 */
public final class FullScreenCallback extends d4.l_2 {
    public final AdLoadCallback owner;

    public FullScreenCallback(AdLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void e() {
        this.owner.app.adsEnabled = true;
        AdHelper adHelper = this.owner.app.adHelper;
        // The handler runs before interstitialAd is cleared.
        if(adHelper != null) {
            adHelper.onAdClosed();
        }

        this.owner.app.interstitialAd = null;
    }

    @Override
    public final void f() {
        this.owner.app.adsEnabled = true;
        AdHelper adHelper = this.owner.app.adHelper;
        if(adHelper != null) {
            adHelper.onAdClosed();
        }

        this.owner.app.interstitialAd = null;
    }

    @Override
    public final void g() {
    }
}
