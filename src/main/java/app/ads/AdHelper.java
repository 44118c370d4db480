/*
 * Continues the flow after an interstitial ad. Both refresh and onAdClosed submit the prediction
 * on the held MainActivity, then clear App.interstitialAutoLoad and start loading the next
 * interstitial.
 */
package app.ads;

import com.drabelor.predictbabyfacesix.App;
import com.drabelor.predictbabyfacesix.MainActivity;

/**
 * The ad helper kept in App.adHelper: after an interstitial (or when none is loaded) it
 * continues to the prediction and starts loading the next interstitial.
 */
public final class AdHelper {
    public final MainActivity activity;

    public AdHelper(MainActivity activity) {
        this.activity = activity;
    }

    /** No interstitial was loaded. */
    public final void refresh() {
        onAdClosed();
    }

    /** The interstitial was dismissed or failed to show. */
    public final void onAdClosed() {
        // The prediction is started first, so the next ad load is requested only after it.
        this.activity.submitPrediction();
        // The cast requires the activity's Application to be App; anything else throws
        // ClassCastException.
        App app = (App) this.activity.getApplication();
        // Lets AdLoadCallback retry this load once if it fails.
        app.interstitialAutoLoad = false;
        app.loadInterstitialAd();
    }
}
