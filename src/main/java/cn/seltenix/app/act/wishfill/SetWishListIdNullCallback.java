/*
 * Callback that clears the wish list id of the item that was selected when it was built.
 */
package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.model.wishfill.WishFillLocalDataInfo;
import cn.seltenix.app.utils.wishfill.WishFillHelper;

class SetWishListIdNullCallback implements WishFillHelper.OperationCallback {
    final WishFillFilterListActivity activity;
    final WishFillLocalDataInfo selJointExamInfo;
    SetWishListIdNullCallback(WishFillFilterListActivity wishFillFilterListActivity) {
        this.activity = wishFillFilterListActivity;
        // The item is captured now, so a later change to the activity's selection does not
        // redirect the update.
        this.selJointExamInfo = wishFillFilterListActivity.selJointExamInfo;
    }
    @Override
    public void onUpdated(long wishListId, long otherId) {
        // On success the id becomes null whatever ids are reported; on failure it is left
        // unchanged.
        this.selJointExamInfo.setWishListId(null);
    }
    @Override
    public void onFailure() {
    }
}
