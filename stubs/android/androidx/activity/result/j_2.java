// Stand-in for the billing library's subscription-update parameters (no served package holds it): only the members this app calls.
package androidx.activity.result;

public final class j_2 {
    public Object r;
    public Object s;
    public int p_2;
    public int q;

    public j_2(Object tag) {
    }
}
