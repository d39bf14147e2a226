/*
 * Adapts the base ItemTouchCallback's TouchActionListener to this class's Callback. Moves pass
 * straight through, swipes are ignored, and the end of a gesture (clearView) asks the callback to
 * refresh. onSelectedChanged adds a report of the picked-up row's adapter position, only for drags
 * with a non-null holder.
 */
package cn.seltenix.app.adapter.wishfillv2;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.wishfill.ItemTouchCallback;

/**
 * The wish lists' drag gestures (ItemTouchCallback's) told to a Callback: the move, the row picked
 * up, and the end of the gesture.
 */
public class WishItemListener extends ItemTouchCallback {

    private final Callback callback;

    /**
     * The callback has to be non-null, because the anonymous listener captures this parameter and
     * calls it without a check.
     */
    public WishItemListener(final Callback callback) {
        super(new TouchActionListener() {
            @Override
            public void onItemMove(int fromPos, int toPos) {
                callback.onItemMove(fromPos, toPos);
            }

            @Override
            public void onItemSwiped(int i) {
            }

            @Override
            public void clearView() {
                callback.notifyDataChanged();
            }
        });
        this.callback = callback;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The base handling runs first. When a drag is released the helper reports a null holder
        // with the idle state, and the check below filters that out.
        super.onSelectedChanged(viewHolder, actionState);
        if (viewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            callback.onItemSelected(viewHolder.getAdapterPosition());
        }
    }

    public interface Callback {
        void onItemMove(int fromPosition, int toPosition);

        void onItemSelected(int position);

        void notifyDataChanged();
    }
}
