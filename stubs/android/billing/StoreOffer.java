// Stand-in for the billing library's ProductDetails.SubscriptionOfferDetails, under the name CompositeHandler uses (no served package holds it): only the members this app calls.
package billing;

public class StoreOffer {
    public PricingPhases pricing;
}
