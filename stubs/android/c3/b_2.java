// Stand-in for the ads SDK's interstitial load callback (no served package holds it): only the members this app calls.
package c3;

public abstract class b_2 {
    /** The load failed. */
    public void a(s2.n_2 error) {
    }

    /** The ad was loaded. */
    public void b(Object ad) {
    }
}
