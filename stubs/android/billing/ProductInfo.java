// Stand-in for the billing library's ProductDetails (no served package holds it): only the members this app calls.
package billing;

import java.util.List;

import org.json.JSONObject;

public class ProductInfo {
    public String productId;
    public String productType;
    public JSONObject json;
    public String detailsToken;
    public String serializedDocId;
    public List offers;
    public OfferInfo purchaseOffer;

    public OfferInfo getPurchaseOffer() {
        return this.purchaseOffer;
    }
}
