/*
 * Handles the result of a wish operation: on success it removes the row at the holder's current
 * adapter position from the batch adapter's data and refreshes the list. A failure leaves the list
 * unchanged.
 */
package cn.seltenix.app.wishfill;

import cn.seltenix.app.utils.wishfill.WishFillHelper;

class ItemRemoveCallback implements WishFillHelper.OperationCallback {

    final WishSubmitTask task;

    ItemRemoveCallback(WishSubmitTask task) {
        this.task = task;
    }

    @Override
    public void onUpdated(long expNum, long ruleNum) {
        this.task.listener.adapter.data.remove(this.task.listener.holder.getAdapterPosition());
        this.task.listener.adapter.notifyItemRemoved(this.task.listener.holder.getAdapterPosition());
        this.task.listener.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure() {
    }
}
