/*
 * Receives the billing client's answer to a purchase acknowledgement and only logs its response
 * code, so the outcome is visible in the log alone.
 */
package app.ui;

import android.util.Log;

import app.billing.PurchaseListener;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

// Acknowledge-purchase listener handed to the billing client (kind 7: after a main-screen purchase;
// 3 and 5: after a purchase on the change-layout and result screens; 0: after the restore query).
public final class AcknowledgeCallback implements AcknowledgePurchaseResponseListener, PurchaseListener {

    public AcknowledgeCallback(int kind, Object target) {
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult result) {
        // In the billing library, response code 0 means the acknowledgement succeeded.
        Log.d("AAA", "onAcknowledgePurchaseResponse: " + result.responseCode);
    }
}
