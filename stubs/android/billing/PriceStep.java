// Stand-in for the billing library's ProductDetails.PricingPhase (no served package holds it): only the members this app calls.
package billing;

public class PriceStep {
    public String formattedPrice;
}
