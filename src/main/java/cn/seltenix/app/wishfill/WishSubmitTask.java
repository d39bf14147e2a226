/*
 * Runnable that sends a wish operation for one major through WishFillHelper.submitWishOp, using
 * the ids in the click listener's profInfo and the adapter's wishFillId; ItemRemoveCallback then
 * removes the row on success.
 */
package cn.seltenix.app.wishfill;

import cn.seltenix.app.utils.wishfill.WishFillHelper;

class WishSubmitTask implements Runnable {

    final ProfDeleteClickListener listener;

    WishSubmitTask(ProfDeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        WishFillHelper.submitWishOp(this.listener.profInfo.getSchExamType().intValue(), this.listener.profInfo.getWishListId(), this.listener.profInfo.getExpressionId(), this.listener.adapter.wishFillId, new ItemRemoveCallback(this));
    }
}
