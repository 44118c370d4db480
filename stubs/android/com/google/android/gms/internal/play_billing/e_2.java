// Stand-in for the billing library's immutable list copy (no served package holds it): only the members this app calls.
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collection;

public class e_2 extends ArrayList<Object> {
    public static e_2 n(Collection items) {
        e_2 list = new e_2();
        list.addAll(items);
        return list;
    }
}
