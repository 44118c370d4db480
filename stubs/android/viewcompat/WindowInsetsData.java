// Stand-in for androidx core's WindowInsetsCompat as the app names it: only the members this app calls.
package viewcompat;

public class WindowInsetsData {
    public final InsetsImpl impl;
    public final int topInset;

    public WindowInsetsData(InsetsImpl impl, int topInset) {
        this.impl = impl;
        this.topInset = topInset;
    }

    public int getTopInset() {
        return topInset;
    }
}
