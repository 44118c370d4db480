// Stand-in for the billing library's purchases-updated broadcast receiver (no served package holds it): only the members this app calls.
package app.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import app.dralevo.ui.ResultHandler;
import app.listeners.CallbackRouter;

public class BillingBroadcastManager extends BroadcastReceiver {
    public final ResultHandler owner;
    public final CallbackRouter listener;
    public final ResultHandler handler;
    public boolean registered;

    public BillingBroadcastManager(ResultHandler owner, CallbackRouter listener, ResultHandler handler) {
        this.owner = owner;
        this.listener = listener;
        this.handler = handler;
    }

    /**
     * This is empty, so unlike the billing library's receiver, no purchase update reaches the
     * listener.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
