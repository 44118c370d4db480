// Stand-in for the billing library's log record builder (no served package holds it): only the members this app calls.
package com.google.android.gms.internal.play_billing;

public class d0_2 {
    // The record being built.
    public Object q;

    public d0_2(Object record) {
        this.q = record;
    }

    // Makes the record writable; the stand-in's record always is.
    public void c() {
    }

    public Object a() {
        return q;
    }
}
