// Stand-in for the billing library's getBuyIntentExtraParams call (no served package holds it): only the members this app calls.
package billing;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class ExtendedBuyIntentTask implements Callable<Bundle> {
    public final BillingClientCore client;
    public final int apiVersion;
    public final String productId;
    public final String productType;
    public final FlowParams flowParams;
    public final Bundle extraParams;

    public ExtendedBuyIntentTask(BillingClientCore client, int apiVersion, String productId, String productType, FlowParams flowParams, Bundle extraParams) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.productId = productId;
        this.productType = productType;
        this.flowParams = flowParams;
        this.extraParams = extraParams;
    }

    // The stand-in has no store service to ask, so no buy intent bundle comes back.
    @Override
    public Bundle call() {
        return null;
    }
}
