// Stand-in for the ads SDK's internal latency reporter interface (no served package holds it): only the members this app calls.
package com.google.android.gms.internal.ads;

public interface xu0 {
    void d(int event, long startMs);

    void g(int event, long startMs, String text);
}
