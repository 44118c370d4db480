// Stand-in for the billing library's getBuyIntent call (no served package holds it): only the members this app calls.
package billing;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class BuyIntentTask implements Callable<Bundle> {
    public final BillingClientCore client;
    public final String productId;
    public final String productType;
    public final int kind;

    public BuyIntentTask(BillingClientCore client, String productId, String productType, int kind) {
        this.client = client;
        this.productId = productId;
        this.productType = productType;
        this.kind = kind;
    }

    // The stand-in has no store service to ask, so no buy intent bundle comes back.
    @Override
    public Bundle call() {
        return null;
    }
}
