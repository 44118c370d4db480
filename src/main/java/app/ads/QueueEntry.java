/*
 * Immutable record of a target, the menu token that CompositeHandler.j matches by reference, and
 * an order number.
 */
package app.ads;

import androidx.appcompat.widget.y1_2;

import menu.MenuModel;

public final class QueueEntry {
    public final y1_2 target;
    public final MenuModel token;
    public final int order;

    public QueueEntry(y1_2 target, MenuModel token, final int order) {
        this.target = target;
        this.token = token;
        this.order = order;
    }
}
