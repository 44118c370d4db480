// Stand-in for appcompat's menu builder (no served package holds it): only the members this app calls.
package menu;

public class MenuModel {
    public boolean closed;

    public MenuModel getRoot() {
        return this;
    }

    public void close(boolean allMenusAreClosing) {
        // Only the flag is set; appcompat's MenuBuilder.close also tells its presenters the menu
        // closed.
        this.closed = true;
    }
}
