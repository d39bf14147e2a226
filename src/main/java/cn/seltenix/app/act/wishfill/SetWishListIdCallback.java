package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.utils.wishfill.WishFillHelper;

class SetWishListIdCallback implements WishFillHelper.OperationCallback {
    final WishFillFilterListActivity activity;
    SetWishListIdCallback(WishFillFilterListActivity wishFillFilterListActivity) {
        this.activity = wishFillFilterListActivity;
    }
    @Override
    public void onUpdated(long wishListId, long otherId) {
        // Stored as a string, so 42 becomes "42".
        this.activity.selJointExamInfo.setWishListId("" + wishListId);
    }
    @Override
    public void onFailure() {
    }
}
