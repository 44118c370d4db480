// Stand-in for the hover Runnable of appcompat's CascadingMenuPopup (no served package holds it under this name): only the members this app calls.
package app.ads;

import menu.MenuModel;

public final class HoverTask implements Runnable {
    public final CompositeHandler owner;
    public final QueueEntry next;
    public final MenuEntry item;
    public final MenuModel menu;
    public final int kind;

    public HoverTask(CompositeHandler owner, QueueEntry next, MenuEntry item, MenuModel menu, int kind) {
        this.owner = owner;
        this.next = next;
        this.item = item;
        this.menu = menu;
        this.kind = kind;
    }

    /**
     * This is empty, unlike appcompat's hover runnable, which opens the sub-menu.
     */
    @Override
    public void run() {
    }
}
