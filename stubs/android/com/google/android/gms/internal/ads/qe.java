// Stand-in for an ads SDK client flag (no served package holds it): only the members this app calls.
package com.google.android.gms.internal.ads;

public class qe {
    public final Object defaultValue;

    public qe(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
