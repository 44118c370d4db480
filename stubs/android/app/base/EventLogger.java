// Stand-in for the billing library's API event logger (no served package holds it): only the members this app calls.
package app.base;

import android.content.Context;
import com.google.android.gms.internal.play_billing.m2_2;

public class EventLogger {
    public final Context context;

    public EventLogger(Context context) {
        this.context = context;
    }

    public void log(m2_2 event) {
    }
}
