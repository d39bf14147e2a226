/*
 * Folds or unfolds one batch card when its arrow is tapped. It measures the full height of the
 * card's content layout and reads the adapter's expandedStates flag for the bound position. It
 * then rotates the arrow and animates the height from that full height to 0 or from 0 to it, and
 * flips the flag.
 */
package cn.seltenix.app.wishfill;

import android.util.Log;
import android.view.View;

class ItemFoldClickListener implements View.OnClickListener {

    final WishFillBatchAdapter adapter;
    final WishFillBatchAdapter.BatchViewHolder holder;
    final int position;

    ItemFoldClickListener(WishFillBatchAdapter adapter, WishFillBatchAdapter.BatchViewHolder viewHolder, int position) {
        this.adapter = adapter;
        this.holder = viewHolder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // UNSPECIFIED with size 0 lets the layout report its full wanted height even while it is
        // shown at height 0, so expanding returns to the real content height.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        holder.contentLayout.measure(w, h);
        int measuredHeight = holder.contentLayout.getMeasuredHeight();
        Log.d("BatchAdapter", "measuredHeight:" + measuredHeight);
        // bindBatch sets this flag to true for every bound row, so the first tap after binding
        // collapses the card.
        if (adapter.expandedStates[position]) {
            adapter.rotateArrowDown(holder.foldIcon);
            // When the adapter's collapseAnimator field is null, animateHeight builds a new
            // animator for these start and target values.
            adapter.animateHeight(holder.contentLayout, this.adapter.collapseAnimator, measuredHeight, 0);
            adapter.expandedStates[position] = false;
            Log.d("BatchAdapter", "measuredHeight:" + measuredHeight);
        } else {
            adapter.rotateArrowUp(holder.foldIcon);
            adapter.animateHeight(holder.contentLayout, this.adapter.expandAnimator, 0,measuredHeight);
            adapter.expandedStates[position] = true;
            Log.d("BatchAdapter", "measuredHeight:" + measuredHeight);
        }
    }
}
