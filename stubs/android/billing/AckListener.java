// Stand-in for the billing library's AcknowledgePurchaseResponseListener (no served package holds it): only the members this app calls.
package billing;

public interface AckListener {
    void onAcknowledgePurchaseResponse(BillingOutcome result);
}
