// Stand-in for the billing library's canned setup results, under the names BillingConnector uses (no served package holds it): only the members this app calls.
package y1;

import billing.BillingCodes;
import billing.BillingOutcome;

public final class v_2 {
    public static final BillingOutcome c = new BillingOutcome(3, "Billing service unavailable on device.");
    public static final BillingOutcome d = new BillingOutcome(5, "Client is already in the process of connecting to billing service.");
    public static final BillingOutcome i = BillingCodes.OK;
    public static final BillingOutcome j = new BillingOutcome(5, "Client was already closed and can't be reused. Please create another instance.");
}
