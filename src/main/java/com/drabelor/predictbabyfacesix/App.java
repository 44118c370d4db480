/*
 * Builds one banner AdView when the process starts, sized as an anchored adaptive banner for the
 * screen width, and initializes the Mobile Ads SDK. Activities reach this shared instance to
 * attach that single banner to their own layout, request a banner, and request interstitials,
 * whose load result goes to an AdLoadCallback given this App. The public flags and ad fields are
 * process-wide state that other classes read and set.
 */
package com.drabelor.predictbabyfacesix;

import android.app.Application;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.ui.AdFailedListener;
import app.ads.AdHelper;
import app.ui.AdLoadCallback;
import app.ui.AdapterStatusLogger;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class App extends Application {

    public boolean adsEnabled = true;
    public boolean bannerAutoLoad = true;
    public boolean interstitialAutoLoad = true;
    public InterstitialAd interstitialAd;
    public AdHelper adHelper;
    public AdView bannerAdView;

    @Override
    public void onCreate() {
        super.onCreate();
        bannerAdView = new AdView(this);

        // Adaptive banner width in dp
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Width in dp is the pixel width divided by density, truncated to an int; for example 1080
        // px at density 2.75 gives 392.7, so 392.
        int density = displayMetrics.widthPixels;
        float densitydp = displayMetrics.density;
        float adwidthpx = (float) density / densitydp;
        int adw = (int) adwidthpx;
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adw);

        bannerAdView.setAdSize(adSize);
        bannerAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        bannerAdView.setAdListener(new AdFailedListener(this));
        MobileAds.initialize(this, new AdapterStatusLogger(this));

    }

    /**
     * Attaches the banner ad view to the given layout
     */
    public void attachBannerAd(LinearLayout bannerLinear) {
        if (bannerAdView != null) {
            // A view can have only one parent, so the banner is detached from any earlier layout
            // before being added here; adding it while still attached elsewhere throws.
            if (bannerAdView.getParent() != null) {
                ((ViewGroup) bannerAdView.getParent()).removeView(bannerAdView);
            }
            bannerLinear.addView(bannerAdView);
        } else {
            Log.d("AAA", "adView null");
        }
    }

    public void loadBannerAd() {
        Log.d("A", "call load Ad Banner");
        // Skips the request while one is already in flight, so repeated calls do not stack loads.
        if (this.bannerAdView != null && !bannerAdView.isLoading()) {
            bannerAdView.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Loading interstitial ad
     */
    public void loadInterstitialAd() {
        Log.d("A", "call loadinterstitial");
        AdRequest adRequest = new AdRequest.Builder().build();
        String idInter = "ca-app-pub-0000000000000000/1111111111";
        InterstitialAd.load(this, idInter, adRequest, new AdLoadCallback(this));
    }


}
