// Stand-in for the task library's executor holder (no served package holds it): only the members this app calls.
package h4;

public final class h_2 {
    /** Main-thread executor. */
    public static final o_2 a = new o_2();
}
