package app.ui;

import android.util.Log;

import com.drabelor.predictbabyfacesix.App;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Iterator;
import java.util.Map;

public final class AdapterStatusLogger implements OnInitializationCompleteListener {
    public final App app;

    public AdapterStatusLogger(App app) {
        this.app = app;
    }

    /**
     * Logs every adapter's status, then starts the banner and interstitial loads, so ads are
     * requested only after this runs. %d needs getLatency() to return an integer type.
     */
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
        Iterator<String> tagIterator = statusMap.keySet().iterator();

        while(tagIterator.hasNext()) {
            String adapterAtIndex = tagIterator.next();
            AdapterStatus statuses = statusMap.get(adapterAtIndex);
            Log.d("MyApp", String.format("Adapter name: %s, Description: %s, Latency: %d", adapterAtIndex, statuses.getDescription(), statuses.getLatency()));
        }

        this.app.loadBannerAd();
        this.app.loadInterstitialAd();
    }
}
