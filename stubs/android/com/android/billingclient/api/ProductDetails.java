// Stand-in for the billing library's ProductDetails with its offer and pricing types (no served package holds it): only the members this app calls.
package com.android.billingclient.api;

import java.util.List;

import org.json.JSONObject;

public class ProductDetails {
    public String productId;
    public String productType;
    public JSONObject json;
    public String detailsToken;
    public String serializedDocId;
    public List offers;
    public SubscriptionOfferDetails purchaseOffer;

    public SubscriptionOfferDetails getPurchaseOffer() {
        return this.purchaseOffer;
    }

    public static class SubscriptionOfferDetails {
        public String offerToken;
        public PricingPhases pricing;
    }

    public static class PricingPhases {
        public List phases;
    }

    public static class PricingPhase {
        public String formattedPrice;
    }
}
