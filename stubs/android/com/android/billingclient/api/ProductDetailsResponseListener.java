// Stand-in for the billing library's ProductDetailsResponseListener (no served package holds it): only the members this app calls.
package com.android.billingclient.api;

import java.util.ArrayList;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, ArrayList products);
}
