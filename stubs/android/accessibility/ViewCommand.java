// Stand-in for androidx core's AccessibilityViewCommand as the app names it (its real perform takes two arguments): only the members this app calls.
package accessibility;

import android.view.View;

public interface ViewCommand {
    boolean perform(View view);
}
