/*
 * Wraps ItemTouchHelper and keeps its ItemTouchCallback so drag on long press and swipe can be
 * switched at runtime; both setters forward to the callback, which reports them to the helper.
 */
package cn.seltenix.app.wishfill;

import androidx.recyclerview.widget.ItemTouchHelper;

public class WishItemTouchHelper extends ItemTouchHelper{

    private ItemTouchCallback callback;

    public WishItemTouchHelper(ItemTouchCallback callback) {
        super(callback);
        this.callback = callback;
    }

    public void setLongPressDragEnabled(boolean longPressDragEnabled) {
        callback.setLongPressDragEnabled(longPressDragEnabled);
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        callback.setSwipeEnabled(swipeEnabled);
    }
}
