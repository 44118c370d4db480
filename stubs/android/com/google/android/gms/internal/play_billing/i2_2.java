// Stand-in for the billing library's client info log entry (no served package holds it): only the members this app calls.
package com.google.android.gms.internal.play_billing;

public class i2_2 {
}
