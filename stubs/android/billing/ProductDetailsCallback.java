// Stand-in for the billing library's ProductDetailsResponseListener (no served package holds it): only the members this app calls.
package billing;

import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;

public interface ProductDetailsCallback {
    void onProductDetails(BillingResult billingResult, ArrayList products);
}
