// Stand-in for the billing library's API log event (no served package holds it): only the members this app calls.
package com.google.android.gms.internal.play_billing;

public class y1_2 {
    public int reason;
    public int operation;
    public int responseCode;
}
