// Stand-in for an ads-library URL-load callback (no served package holds it): only the members this app calls.
package com.google.android.gms.internal.ads;

public interface b6_2 {
    String a();

    void b(d6_2 error);
}
