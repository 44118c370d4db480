// Stand-in for androidx core's ViewCompat fits-system-windows helper as the app names it: only the members this app calls.
package viewcompat;

import android.view.View;

public final class ViewFitsHelper {
    public static boolean getFitsSystemWindows(View view) {
        return view.getFitsSystemWindows();
    }
}
