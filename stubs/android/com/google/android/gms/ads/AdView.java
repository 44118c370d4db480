// Stand-in for the ads SDK's banner view (no served package holds this API): only the members this app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/** An empty view: every load ends with no ad, reported to the listener's failure callback. */
public class AdView extends ViewGroup {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean loading;

    public AdView(Context context) {
        super(context);
    }

    /**
     * A size can be set again here; the ads SDK throws IllegalStateException when the ad size is
     * set a second time.
     */
    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Can be changed again here; the ads SDK throws IllegalStateException when the ad unit ID is
     * set a second time.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            if (adListener != null) {
                adListener.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No ad"));
            }
        });
    }

    // No ad is ever loaded, so the banner takes no height.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
