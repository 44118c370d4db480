// Stand-in for the billing library's failure log event builder and the ads SDK's event reporter (no served package holds it): only the members this app calls.
package util;

import android.util.Pair;

import com.android.billingclient.api.BillingResult;

import com.google.android.gms.internal.play_billing.y1_2;

public final class LogEvents {
    public static y1_2 billingFailure(int reason, int operation, BillingResult result) {
        y1_2 event = new y1_2();
        event.reason = reason;
        event.operation = operation;
        event.responseCode = result.responseCode;
        return event;
    }

    // The ads SDK hands these reports to its own sink, which the app has none of.
    public static void report(Object sink, Object meta, String action, Pair... params) {
    }
}
