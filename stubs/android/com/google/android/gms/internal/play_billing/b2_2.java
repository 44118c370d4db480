// Stand-in for the billing library's API request log entry (no served package holds it): only the members this app calls.
package com.google.android.gms.internal.play_billing;

public class b2_2 {
    public int operation;
}
