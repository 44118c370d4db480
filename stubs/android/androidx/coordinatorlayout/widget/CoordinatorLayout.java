// Stand-in for androidx coordinatorlayout's CoordinatorLayout (not on the class path; its last insets and status-bar flag are private there): only the members this app calls.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.view.ViewGroup;

import viewcompat.WindowInsetsData;

public class CoordinatorLayout extends ViewGroup {
    /** Last applied insets. */
    public WindowInsetsData C;
    /** Draw the status bar background. */
    public boolean D;

    public CoordinatorLayout(Context context) {
        super(context);
    }

    /**
     * This lays out no children, unlike the library's CoordinatorLayout.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
