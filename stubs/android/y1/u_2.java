// Stand-in for the billing library's store service connection (no served package holds it): only the members this app calls.
package y1;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import billing.BillingClientCore;
import com.android.billingclient.api.BillingClientStateListener;

public final class u_2 implements ServiceConnection {
    // Guards b and c.
    public final Object a = new Object();
    // Set once the connection is ended; later callbacks are dropped.
    public boolean b;
    public BillingClientStateListener c;
    public final BillingClientCore client;

    public u_2(BillingClientCore client, BillingClientStateListener listener) {
        this.client = client;
        this.c = listener;
    }

    // This stand-in speaks no store protocol, so a bound service cannot be used: setup fails.
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        BillingClientStateListener listener;
        synchronized (this.a) {
            if (this.b) {
                return;
            }
            listener = this.c;
        }
        this.client.a = 0;
        if (listener != null) {
            listener.onBillingSetupFinished(v_2.c);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.client.g = null;
        this.client.a = 0;
        BillingClientStateListener listener;
        synchronized (this.a) {
            listener = this.c;
        }
        if (listener != null) {
            listener.onBillingServiceDisconnected();
        }
    }
}
