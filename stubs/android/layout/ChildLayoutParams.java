// Stand-in for CoordinatorLayout.LayoutParams (coordinatorlayout is not on the class path): only the members this app calls.
package layout;

import android.view.ViewGroup;

/**
 * Assigning behavior calls no onAttachedToLayoutParams, unlike
 * CoordinatorLayout.LayoutParams.setBehavior.
 */
public class ChildLayoutParams extends ViewGroup.MarginLayoutParams {
    /** The child's behavior. */
    public Object behavior;

    public ChildLayoutParams(int width, int height) {
        super(width, height);
    }
}
