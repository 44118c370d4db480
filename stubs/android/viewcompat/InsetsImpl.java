// Stand-in for androidx core's WindowInsetsCompat.Impl as the app names it: only the members this app calls.
package viewcompat;

public class InsetsImpl {
    public boolean consumed;

    public boolean isConsumed() {
        return consumed;
    }
}
