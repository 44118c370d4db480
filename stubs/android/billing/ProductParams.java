// Stand-in for the billing library's BillingFlowParams.ProductDetailsParams (no served package holds it): only the members this app calls.
package billing;

import support.ValueHolder;

public class ProductParams {
    public final ProductInfo product;
    public final String offerToken;

    public ProductParams(ValueHolder builder) {
        this.product = (ProductInfo) builder.first;
        this.offerToken = (String) builder.second;
    }
}
