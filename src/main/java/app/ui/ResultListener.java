/*
 * Callback contract for purchase results; ScreenPurchaseListener implements it for the
 * change-layout and result screens.
 */
package app.ui;

import com.android.billingclient.api.BillingResult;

import java.util.List;

// Receives the result of a purchase together with the purchases it produced.
public interface ResultListener {
    void onResult(BillingResult billingResult, List purchases);
}
