// Stand-in for the billing library's store service connection (no served package holds it): only the members this app calls.
package billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.billingclient.api.BillingClientStateListener;

public final class BillingServiceConnection implements ServiceConnection {
    // Guards disconnected and listener.
    public final Object lock = new Object();
    // Set once the connection is ended; later callbacks are dropped.
    public boolean disconnected;
    public BillingClientStateListener listener;
    public final BillingClientCore client;

    public BillingServiceConnection(BillingClientCore client, BillingClientStateListener listener) {
        this.client = client;
        this.listener = listener;
    }

    // This stand-in speaks no store protocol, so a bound service cannot be used: setup fails.
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        BillingClientStateListener listener;
        synchronized (this.lock) {
            if (this.disconnected) {
                return;
            }
            listener = this.listener;
        }
        this.client.clientState = 0;
        if (listener != null) {
            listener.onBillingSetupFinished(BillingCodes.BILLING_UNAVAILABLE);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.client.service = null;
        this.client.clientState = 0;
        BillingClientStateListener listener;
        synchronized (this.lock) {
            listener = this.listener;
        }
        if (listener != null) {
            listener.onBillingServiceDisconnected();
        }
    }
}
