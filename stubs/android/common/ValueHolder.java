// Stand-in for datatransport's SchedulerConfig builder (no served package holds it): only the members this app calls.
package common;

import java.util.HashMap;

public class ValueHolder {
    public final int kind;
    /** The clock. */
    public Object first;
    /** The per-priority rules (a Map). */
    public Object second = new HashMap<>();

    public ValueHolder(int kind) {
        this.kind = kind;
    }
}
