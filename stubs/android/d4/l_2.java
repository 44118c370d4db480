// Stand-in for the ads SDK's full-screen content callback (no served package holds it): only the members this app calls.
package d4;

public abstract class l_2 {
    /** The ad was dismissed. */
    public void e() {
    }

    /** The ad failed to show. */
    public void f() {
    }

    /** The ad was shown. */
    public void g() {
    }
}
