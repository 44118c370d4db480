// Stand-in for an ads-library load error (no served package holds it): only the members this app calls.
package com.google.android.gms.internal.ads;

public class d6_2 {
}
