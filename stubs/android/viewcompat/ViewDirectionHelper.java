// Stand-in for androidx core's ViewCompat layout-direction helper as the app names it: only the members this app calls.
package viewcompat;

import android.view.View;

public final class ViewDirectionHelper {
    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }
}
