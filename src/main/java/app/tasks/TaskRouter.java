/*
 * Starts a subscription purchase on the connector's thread of use. run asks the billing client
 * about one product id under the "subs" type and hands the answer to a CallbackRouter of kind 7.
 */
package app.tasks;

import app.listeners.CallbackRouter;
import app.ui.BillingConnector;

import java.util.ArrayList;

/**
 * Purchase of one subscription (kind 2): asks for the product's details, and
 * CallbackRouter.onProductDetailsResponse launches the purchase flow with them.
 */
public final class TaskRouter implements Runnable {
    public final BillingConnector connector;
    public final String productId;

    public TaskRouter(int kind, BillingConnector connector, String productId) {
        this.connector = connector;
        this.productId = productId;
    }

    @Override
    public final void run() {
        // The query takes a list, and a one-element list asks about this product only.
        ArrayList<String> productIds = new ArrayList<>();
        productIds.add(this.productId);
        // connector.billingClient must already be set when run is called.
        this.connector.billingClient.queryProductDetails("subs", productIds, new CallbackRouter(7, this.connector));
    }
}
