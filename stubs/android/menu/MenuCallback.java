// Stand-in for appcompat's menu presenter callback (no served package holds it): only the members this app calls.
package menu;

public interface MenuCallback {
    void onMenuClosed(MenuModel menu, boolean allMenusAreClosing);

    boolean onSubMenuOpened(MenuModel menu);
}
