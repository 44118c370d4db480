// Stand-in for the ads SDK's banner ad listener (no served package holds it): only the members this app calls.
package s2;

public abstract class c_2 {
    /** The ad failed to load. */
    public void b(n_2 error) {
    }
}
