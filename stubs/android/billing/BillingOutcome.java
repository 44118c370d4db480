// Stand-in for the billing library's BillingResult (no served package holds it): only the members this app calls.
package billing;

// The same result is read as QueryResult and app.billing.BillingResult by other callers.
public class BillingOutcome extends QueryResult {
    public String debugMessage;

    public BillingOutcome(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
