// Stand-in for the ads SDK's interstitial ad under its obfuscated name (no served package holds it): only the members this app calls.
package c3;

public abstract class a_2 extends com.google.android.gms.ads.interstitial.InterstitialAd {
}
