// Stand-in for a two-value holder that R8 merged with the billing product-params builder and the billing event logger (no served package holds it): only the members this app calls.
package support;

import com.google.android.gms.internal.play_billing.b2_2;
import com.google.android.gms.internal.play_billing.y1_2;

import internal.BuilderTag;

import java.util.ArrayList;
import java.util.List;

public class ValueHolder {
    public Object first;
    public Object second;
    public final List<y1_2> events = new ArrayList<>();
    public final List<b2_2> successes = new ArrayList<>();

    public ValueHolder(BuilderTag tag) {
    }

    public void log(y1_2 event) {
        this.events.add(event);
    }

    public void log(b2_2 event) {
        this.successes.add(event);
    }
}
