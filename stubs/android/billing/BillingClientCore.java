// Stand-in for the billing library's client implementation (no served package holds it): only the members this app calls.
package billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.billing.PurchaseListener;
import app.ui.ResultListener;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import support.ValueHolder;

public class BillingClientCore {
    public Context context;
    public String libraryVersion;
    // Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed.
    public int clientState;
    // The bound store service; nothing in this stand-in ever sets it.
    public Object service;
    public BillingServiceConnection serviceConnection;
    public ReceiverHolder receiverHolder;
    public ValueHolder logger = new ValueHolder(null);
    public Handler handler = new Handler(Looper.getMainLooper());
    public ExecutorService executor;
    public boolean supportsSubscriptions;
    public boolean supportsExtraParams;
    public boolean supportsMultiItem;
    public boolean supportsProductDetails;
    public boolean supportsOfferTokens;
    public boolean supportsPackageName;
    public boolean pendingEnabled;
    public boolean alternativeBilling;

    // Holds the purchases receiver, whose listener gets every purchase update.
    public static class ReceiverHolder {
        public Object receiver;

        // This stand-in registers no receiver with the system, so there is nothing to take back.
        public void unregister() {
        }
    }

    public BillingClientCore(Context context, ResultListener listener) {
        this.context = context.getApplicationContext();
        this.receiverHolder = new ReceiverHolder();
        this.receiverHolder.receiver = new PurchaseReceiver(listener);
        this.pendingEnabled = true;
    }

    public boolean isReady() {
        return this.clientState == 2 && this.service != null && this.serviceConnection != null;
    }

    /**
     * timeoutMillis, onTimeout and timeoutHandler are ignored here, so a task never times out; the
     * billing library instead cancels a task still running near the deadline and then runs
     * onTimeout.
     */
    public Future submit(Callable task, long timeoutMillis, Runnable onTimeout, Handler timeoutHandler) {
        if (this.executor == null) {
            this.executor = Executors.newSingleThreadExecutor();
        }
        return this.executor.submit(task);
    }

    public void notifyPurchases(final BillingResult result) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                ((PurchaseReceiver) receiverHolder.receiver).listener.onResult(result, null);
            }
        });
    }

    // No store service is bound in this stand-in, so an acknowledge is answered "not connected".
    public void acknowledge(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        listener.onAcknowledgePurchaseResponse(BillingCodes.NOT_CONNECTED);
    }

    // The same request under the names ResultHandler uses; its listener is the acknowledge listener.
    public void acknowledgePurchase(AcknowledgePurchaseParams params, PurchaseListener listener) {
        acknowledge(params, (AcknowledgePurchaseResponseListener) listener);
    }

    // Product details and owned purchases come from the store service, which this stand-in never
    // has: every query is answered "not connected" with no products or purchases.
    public void queryProductDetails(String productType, List<String> productIds, ProductDetailsResponseListener listener) {
        listener.onProductDetailsResponse(BillingCodes.NOT_CONNECTED, new ArrayList());
    }

    public void queryPurchases(String productType, PurchasesResponseListener listener) {
        listener.onQueryPurchasesResponse(BillingCodes.NOT_CONNECTED, new ArrayList());
    }
}
