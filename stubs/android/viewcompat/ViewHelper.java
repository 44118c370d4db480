// Stand-in for androidx core's ViewCompat as the app names it: only the members this app calls.
package viewcompat;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewHelper {
    /** Per-view data map. */
    public static final WeakHashMap viewMap = new WeakHashMap();

    public static void offsetLeftAndRight(View view, int offset) {
        view.offsetLeftAndRight(offset);
    }
}
