// Stand-in for the billing library's API log event factory (no served package holds it): only the members this app calls.
package billing;

import com.android.billingclient.api.BillingResult;

import com.google.android.gms.internal.play_billing.b2_2;
import com.google.android.gms.internal.play_billing.y1_2;

import util.LogEvents;

public final class BillingLogEvents {
    // A successful call of the given operation.
    public static b2_2 success(int operation) {
        b2_2 event = new b2_2();
        event.operation = operation;
        return event;
    }

    // A failed call: reason code, operation and result.
    public static y1_2 failure(int reason, int operation, BillingResult result) {
        return LogEvents.billingFailure(reason, operation, result);
    }
}
