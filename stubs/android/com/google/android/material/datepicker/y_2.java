// Stand-in for Material's date picker year grid adapter (no served package holds it): only the members this app calls.
package com.google.android.material.datepicker;

public class y_2 {
    public l_2 c;
}
