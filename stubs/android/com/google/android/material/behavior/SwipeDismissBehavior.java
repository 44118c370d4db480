// Stand-in for Material's SwipeDismissBehavior (not on the class path; its members carry other names there): only the members this app calls.
package com.google.android.material.behavior;

import android.view.View;

public class SwipeDismissBehavior {
    /** Swipe direction. */
    public int c;

    /** Whether the view may be swiped away; the base behavior allows every view. */
    public boolean r(View view) {
        return true;
    }
}
