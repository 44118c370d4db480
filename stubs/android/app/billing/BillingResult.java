// Stand-in for the billing library's BillingResult (no served package holds it): only the members this app calls.
package app.billing;

public class BillingResult {
    public int responseCode;
}
