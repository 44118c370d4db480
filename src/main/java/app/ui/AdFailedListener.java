package app.ui;

import com.drabelor.predictbabyfacesix.App;

public final class AdFailedListener extends s2.c_2 {
    public final App app;

    public AdFailedListener(App app) {
        this.app = app;
    }

    @Override
    public final void b(s2.n_2 error) {
        // Retries the banner once. The flag is never reset here, so later failures do not reload.
        if(!this.app.bannerAutoLoad) {
            this.app.bannerAutoLoad = true;
            this.app.loadBannerAd();
        }

    }
}
