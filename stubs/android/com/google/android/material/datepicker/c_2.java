// Stand-in for Material's date picker calendar constraints (no served package holds it): only the members this app calls.
package com.google.android.material.datepicker;

public class c_2 {
    public p p;
    public p q;
}
