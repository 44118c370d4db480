// Stand-in for a null-check helper used inside the billing launch (no served package holds it): only the members this app calls.
package androidx.activity.result;

public final class i_2 {
    // Takes the checked value; nothing the app relies on follows from the check.
    public static void y(Object value) {
    }
}
