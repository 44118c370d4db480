// Stand-in for a library object built by a provider factory (no served package holds it): only the members this app calls.
package app.factory;

import android.content.Context;

public class BillingFactory {
    public final Context context;
    public final BillingSettings settings;

    public BillingFactory(Context context, BillingSettings settings) {
        this.context = context;
        this.settings = settings;
    }
}
