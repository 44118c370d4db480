// Stand-in for the billing library's AcknowledgePurchaseParams (no served package holds it): only the members this app calls.
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {
    public String purchaseToken;
}
