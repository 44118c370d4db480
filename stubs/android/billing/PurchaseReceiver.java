// Stand-in for the billing library's purchases broadcast receiver (no served package holds it): only the members this app calls.
package billing;

import app.ui.ResultListener;

public class PurchaseReceiver {
    public ResultListener listener;

    public PurchaseReceiver(ResultListener listener) {
        this.listener = listener;
    }
}
