// Stand-in for appcompat's action-menu presenter (no served package holds it under this name): only the members this app calls.
package androidx.appcompat.widget;

import menu.MenuCallback;
import menu.MenuModel;

public class m_2 {
    public MenuModel r;
    public MenuCallback t;
}
