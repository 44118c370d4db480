// Stand-in for appcompat's CascadingMenuPopup (no served package holds it under this name): only the members this app calls.
package app.ads;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class PopupController {
    /** Hover handler (sub-menu hover tasks are posted here). */
    public final Handler handler;
    /** Showing menus, as QueueEntry objects. */
    public final List entries = new ArrayList();

    public PopupController(Handler handler) {
        this.handler = handler;
    }
}
