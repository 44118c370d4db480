// Stand-in for the billing library's BillingClientStateListener (no served package holds it): only the members this app calls.
package billing;

import com.android.billingclient.api.BillingResult;

public interface SetupListener {
    // Setup finished with this result.
    void a(BillingResult result);

    void onBillingServiceDisconnected();
}
