/*
 * Callback that writes a new wish list id onto the item that was selected when it was built.
 */
package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.model.wishfill.WishFillLocalDataInfo;
import cn.seltenix.app.utils.wishfill.WishFillHelper;

class SetWishListIdCallback implements WishFillHelper.OperationCallback {
    final WishFillFilterListActivity activity;
    final WishFillLocalDataInfo selJointExamInfo;
    SetWishListIdCallback(WishFillFilterListActivity wishFillFilterListActivity) {
        this.activity = wishFillFilterListActivity;
        // The item is captured now, so a later change to the activity's selection does not change
        // which item gets updated.
        this.selJointExamInfo = wishFillFilterListActivity.selJointExamInfo;
    }
    @Override
    public void onUpdated(long wishListId, long otherId) {
        // The id is stored as decimal text, so 42 becomes "42"; otherId is ignored.
        this.selJointExamInfo.setWishListId("" + wishListId);
    }
    @Override
    public void onFailure() {
    }
}
