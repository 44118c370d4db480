/*
 * Drives the two queries made once billing is connected: product details for three fixed
 * subscription ids, and the subscriptions the user already owns. run() starts both on the
 * connector's billing client, passing a CompositeHandler for the details and itself for the owned
 * list. The owned list arrives in onQueryPurchasesResponse, which hands the same result and list
 * to two ResultHandlers in turn. The connector is the only state kept.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import app.ads.CompositeHandler;
import app.dralevo.ui.ResultHandler;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs after a successful billing setup: asks for the prices of the three Pro subscriptions and
 * for the subscriptions the user already owns.
 */
public final class SubscriptionLauncher implements Runnable, PurchasesResponseListener {
    public final BillingConnector connector;

    public SubscriptionLauncher(BillingConnector connector, int kind) {
        this.connector = connector;
    }

    @Override
    public final void run() {
        // Only these three ids are queried, so a subscription not named here gets no price.
        ArrayList<String> productIds = new ArrayList<>();
        productIds.add("pro_monthly");
        productIds.add("pro_3months");
        productIds.add("pro_yearly");
        // CompositeHandler.onProductDetailsResponse stores the prices the dialogs show.
        this.connector.billingClient.queryProductDetails("subs", productIds, new CompositeHandler(7, this.connector));
        // Uses the same "subs" type as the details query, so only subscriptions are listed.
        this.connector.billingClient.queryPurchases("subs", this);
    }

    // Mode 17 writes "isPro" from the owned subscriptions; the default mode acknowledges any owned
    // subscription not acknowledged yet.
    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
        // Opened in private mode under the connector's context, so the status goes to the app's
        // own proStatus preferences file.
        SharedPreferences proStatusPrefs = this.connector.context.getSharedPreferences("proStatus", Context.MODE_PRIVATE);
        new ResultHandler(this.connector, proStatusPrefs, 17).handlePurchases(billingResult, purchases);
        // Both handlers get the identical result and list; the status write runs first, then the
        // acknowledgement pass.
        new ResultHandler(this.connector, new AcknowledgeCallback(0, this.connector), 0).handlePurchases(billingResult, purchases);
    }
}
