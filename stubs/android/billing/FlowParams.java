// Stand-in for the billing library's BillingFlowParams (no served package holds it): only the members this app calls.
package billing;

public class FlowParams {
    public final int kind;
    public boolean hasPackageName;
    public String accountId;
    public String profileId;
    public Object updateParams;
    public Object extraItems;
    public boolean personalized;
    public Object products;

    public FlowParams(int kind) {
        this.kind = kind;
    }
}
