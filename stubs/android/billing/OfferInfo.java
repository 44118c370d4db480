// Stand-in for the billing library's product offer details (no served package holds it): only the members this app calls.
package billing;

public class OfferInfo {
    public String offerToken;
}
