/*
 * Handles a failed banner load: the first failure sets app.bannerAutoLoad and calls loadBannerAd
 * again, and while that flag stays true later failures start no reload.
 */
package app.ui;

import com.drabelor.predictbabyfacesix.App;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdFailedListener extends AdListener {
    public final App app;

    public AdFailedListener(App app) {
        this.app = app;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        if(!this.app.bannerAutoLoad) {
            this.app.bannerAutoLoad = true;
            this.app.loadBannerAd();
        }

    }
}
