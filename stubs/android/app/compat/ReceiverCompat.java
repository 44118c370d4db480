// Stand-in for the receiver-registration helper the billing library uses on API 33+ (no served package holds it): only the members this app calls.
package app.compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class ReceiverCompat {
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        return context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }
}
