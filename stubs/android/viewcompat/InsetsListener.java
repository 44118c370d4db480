// Stand-in for androidx core's OnApplyWindowInsetsListener as the app names it: only the members this app calls.
package viewcompat;

import android.view.View;

public interface InsetsListener {
    WindowInsetsData onApplyWindowInsets(View view, WindowInsetsData insets);
}
