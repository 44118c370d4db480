// Stand-in for the billing library's ProductDetailsResponseListener, under the name CompositeHandler uses (no served package holds it): only the members this app calls.
package billing;

import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;

public interface ProductListListener {
    void onProductsLoaded(BillingResult result, ArrayList list);
}
