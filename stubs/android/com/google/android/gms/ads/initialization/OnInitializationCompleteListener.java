// Stand-in for the ads SDK's init-complete listener (no served package holds this API): only the members this app calls.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(x2.b_2 initializationStatus);
}
