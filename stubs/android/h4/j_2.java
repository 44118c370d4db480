// Stand-in for the task library's cancellation token source (no served package holds it): only the members this app calls.
package h4;

public final class j_2 {
    public final i_2 p = new i_2();
}
