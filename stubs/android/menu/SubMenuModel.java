// Stand-in for appcompat's sub-menu builder (no served package holds it): only the members this app calls.
package menu;

import android.view.MenuItem;

public class SubMenuModel extends MenuModel {
    public MenuModel parent;
    public MenuItem item;

    @Override
    public MenuModel getRoot() {
        return this.parent.getRoot();
    }
}
