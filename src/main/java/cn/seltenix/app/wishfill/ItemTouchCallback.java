/*
 * Supplies ItemTouchHelper with drag and swipe rules for a RecyclerView and reports each move,
 * swipe and end of interaction to a TouchActionListener; this class changes no data itself. Drag
 * by long press and swipe are both off until their setters turn them on, and WishItemTouchHelper
 * forwards those setters. Allowed directions are worked out from the layout manager each time the
 * helper asks.
 */
package cn.seltenix.app.wishfill;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @description : 拖动和滑动事件
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {

    /**
     * May be null; every callback checks it before use.
     */
    private TouchActionListener listener;

    private boolean longPressDragEnabled = false;
    private boolean swipeEnabled = false;

    public ItemTouchCallback(TouchActionListener listener) {
        this.listener = listener;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    public void setLongPressDragEnabled(boolean longPressDragEnabled) {
        this.longPressDragEnabled = longPressDragEnabled;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Runs once a drag or swipe is over; the listener hears of it after the default view
        // reset.
        super.clearView(recyclerView, viewHolder);
        if (listener != null) {
            listener.clearView();
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Grids allow drags in all four directions and never swipe, whatever swipeEnabled says.
        if (layoutManager instanceof GridLayoutManager) {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
        if (layoutManager instanceof LinearLayoutManager) {
            final int linearOrientation = ((LinearLayoutManager) layoutManager).getOrientation();
            int dragFlags = 0;
            int swipeFlags = 0;
            if (linearOrientation == LinearLayoutManager.HORIZONTAL) {
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else if (linearOrientation == LinearLayoutManager.VERTICAL) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
            // Swipe runs across the list's orientation; swipeEnabled decides whether it is offered.
            if (!swipeEnabled) {
                swipeFlags = 0;
            }
            return makeMovementFlags(dragFlags, swipeFlags);
        }
        // Any other layout manager gets no movement flags, so its items can be neither dragged nor
        // swiped.
        return 0;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    /**
     * Always returns true, so ItemTouchHelper treats each step as done; the listener gets adapter
     * positions and has to move the data to match, e.g. dragging row 2 over row 4 reports (2, 4).
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        if (listener != null) {
            listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        if (listener != null) {
            // i is the swipe direction flag ItemTouchHelper passes, such as LEFT or RIGHT, not the
            // row's position.
            listener.onItemSwiped(i);
        }
    }

    public interface TouchActionListener {
        void onItemMove(int fromPos, int toPos);

        void onItemSwiped(int i);

        void clearView();
    }
}
