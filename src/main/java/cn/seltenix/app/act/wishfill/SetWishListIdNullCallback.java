package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.utils.wishfill.WishFillHelper;

class SetWishListIdNullCallback implements WishFillHelper.OperationCallback {
    final WishFillFilterListActivity activity;
    SetWishListIdNullCallback(WishFillFilterListActivity wishFillFilterListActivity) {
        this.activity = wishFillFilterListActivity;
    }
    @Override
    public void onUpdated(long wishListId, long otherId) {
        // On success the id is cleared, the counterpart of SetWishListIdCallback. Failure leaves
        // it untouched.
        this.activity.selJointExamInfo.setWishListId(null);
    }
    @Override
    public void onFailure() {
    }
}
