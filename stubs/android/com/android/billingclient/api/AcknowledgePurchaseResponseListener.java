// Stand-in for the billing library's AcknowledgePurchaseResponseListener (no served package holds it): only the members this app calls.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult result);
}
