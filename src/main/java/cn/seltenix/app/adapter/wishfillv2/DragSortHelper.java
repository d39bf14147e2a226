package cn.seltenix.app.adapter.wishfillv2;

import cn.seltenix.app.wishfill.WishItemTouchHelper;

/**
 * WishItemTouchHelper over a WishItemListener: long-press drag and swipe switched on and off after
 * attaching.
 */
public class DragSortHelper extends WishItemTouchHelper {

    public DragSortHelper(WishItemListener listener) {
        super(listener);
    }

    public void setDragEnabled(boolean enabled) {
        setLongPressDragEnabled(enabled);
    }
}
