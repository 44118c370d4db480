// Stand-in for the billing library's BillingFlowParams.ProductDetailsParams (no served package holds it): only the members this app calls.
package billing;

import com.android.billingclient.api.ProductDetails;

import support.ValueHolder;

public class ProductParams {
    public final ProductDetails product;
    public final String offerToken;

    /**
     * A missing product is taken unchecked here; the billing library's builder throws when no
     * ProductDetails is set.
     */
    public ProductParams(ValueHolder builder) {
        this.product = (ProductDetails) builder.first;
        this.offerToken = (String) builder.second;
    }
}
