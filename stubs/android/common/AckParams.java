// Stand-in for the billing library's AcknowledgePurchaseParams (no served package holds it): only the members this app calls.
package common;

public class AckParams {
    public String purchaseToken;
}
