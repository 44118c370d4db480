// Stand-in for an ads SDK server-side flag (no served package holds it): only the members this app calls.
package com.google.android.gms.internal.ads;

public class tf {
    /** Flag: query-info generation may use the background executor. Off by default. */
    public static final tf j = new tf(Boolean.FALSE);

    public final Object value;

    public tf(Object value) {
        this.value = value;
    }

    public Object m() {
        return value;
    }
}
