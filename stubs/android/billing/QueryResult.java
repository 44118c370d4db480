// Stand-in for the billing library's BillingResult, under the name CompositeHandler uses (no served package holds it): only the members this app calls.
package billing;

import app.billing.BillingResult;

// BillingOutcome extends this, so one result reaches every listener.
public class QueryResult extends BillingResult {
}
