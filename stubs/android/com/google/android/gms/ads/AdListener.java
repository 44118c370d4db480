// Stand-in for the ads SDK's banner ad listener (no served package holds it): only the members this app calls.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
