/*
 * Reacts to the end of a billing connection attempt for one BillingConnector by flipping that
 * connector's shared ready flag. The connector, the action to run and the toast switch are fixed
 * at construction. onBillingSetupFinished is the only place that turns ready on and starts the
 * action, and a later disconnect turns it off again. As a result, the action runs only after ready
 * is true and never runs on a failed setup.
 */
package app.ui;

import android.content.Context;
import android.widget.Toast;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.drabelor.predictbabyfacesix.R;

/**
 * Setup listener of a BillingConnector. Only a successful setup marks the connector ready and runs
 * the post-setup action; a failed one is told to the user when showToast is set.
 */
public final class SetupCallback implements BillingClientStateListener {
    public final BillingConnector connector;
    public final Runnable action;
    public final boolean showToast;

    public SetupCallback(BillingConnector connector, Runnable action, boolean showToast) {
        this.connector = connector;
        this.action = action;
        this.showToast = showToast;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        // 0 is the billing library's OK response code; every other code takes the failure branch.
        if (billingResult.responseCode == 0) {
            // Set before the action runs, so work started by the action already finds the
            // connector marked ready.
            this.connector.ready = true;
            this.action.run();
        } else if (this.showToast) {
            // The message is resolved through the connector's context. With showToast false, a
            // failed setup passes silently, and ready keeps whatever value it had.
            Context context = this.connector.context;
            Toast.makeText(context, context.getResources().getString(R.string.text_Show2), Toast.LENGTH_LONG).show();
        }
    }

    // A lost connection refuses purchases until a new BillingConnector is set up.
    @Override
    public final void onBillingServiceDisconnected() {
        this.connector.ready = false;
    }
}
