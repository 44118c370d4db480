// Stand-in for a two-value holder that also serves as the billing product-params builder and the billing event logger (no served package holds it): only the members this app calls.
package support;

import com.google.android.gms.internal.play_billing.b2_2;
import com.google.android.gms.internal.play_billing.y1_2;

import internal.BuilderTag;

public class ValueHolder {
    public Object first;
    public Object second;

    public ValueHolder(BuilderTag tag) {
    }

    public void log(y1_2 event) {
    }

    public void log(b2_2 event) {
    }
}
