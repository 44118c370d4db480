// Stand-in for appcompat's MenuItemHoverListener (no served package holds it under this name): only the members this app calls.
package androidx.appcompat.widget;

import android.view.MenuItem;

import app.ads.MenuEntry;
import menu.MenuModel;

public interface w1_2 {
    /** Hover exit. */
    void e(MenuModel menu, MenuItem item);

    /** Hover enter. */
    void j(MenuModel menu, MenuEntry item);
}
