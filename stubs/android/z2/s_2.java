// Stand-in for the ads SDK's full-screen content callback wrapper (no served package holds it): only the members this app calls.
package z2;

public final class s_2 {
    public final d4.l_2 callback;

    public s_2(d4.l_2 callback) {
        this.callback = callback;
    }
}
