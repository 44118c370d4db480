// Stand-in for an ads SDK internal interface (no served package holds it): only the members this app calls.
package com.google.android.gms.internal.ads;

public interface r11 {
}
