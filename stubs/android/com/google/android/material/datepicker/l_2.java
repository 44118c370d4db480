// Stand-in for Material's date picker calendar view (no served package holds it): only the members this app calls.
package com.google.android.material.datepicker;

public class l_2 {
    public p k0;
    public c_2 j0;
    public int selector;

    public void J(p month) {
        this.k0 = month;
    }

    public void K(int selector) {
        this.selector = selector;
    }
}
