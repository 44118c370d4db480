// Stand-in for the billing library's canned setup results, under the names BillingConnector uses (no served package holds it): only the members this app calls.
package y1;

import billing.BillingCodes;
import com.android.billingclient.api.BillingResult;

public final class v_2 {
    public static final BillingResult c = new BillingResult(3, "Billing service unavailable on device.");
    public static final BillingResult d = new BillingResult(5, "Client is already in the process of connecting to billing service.");
    public static final BillingResult i = BillingCodes.OK;
    public static final BillingResult j = new BillingResult(5, "Client was already closed and can't be reused. Please create another instance.");
}
