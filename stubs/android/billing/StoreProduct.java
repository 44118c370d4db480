// Stand-in for the billing library's ProductDetails, under the name CompositeHandler uses (no served package holds it): only the members this app calls.
package billing;

import java.util.List;

public class StoreProduct {
    public String productId;
    public List offers;
}
