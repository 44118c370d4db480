// Stand-in for an R8-generated null-check helper used inside the inlined billing launch (no served package holds it): only the members this app calls.
package androidx.activity.result;

public final class i_2 {
    // Takes the value R8 checked here; the check itself left no trace the app relies on.
    public static void y(Object value) {
    }
}
