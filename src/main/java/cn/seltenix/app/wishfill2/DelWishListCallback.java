package cn.seltenix.app.wishfill2;

import cn.seltenix.app.model.wishfill.WishFillLocalDataInfo;
import cn.seltenix.app.utils.wishfill.WishFillHelper;

/**
 * Clears the wish-list ID on the item tapped for this removal, which marks it as no longer added.
 */
class DelWishListCallback implements WishFillHelper.OperationCallback {
    final WishFillSearchFragment fragment;
    final WishFillLocalDataInfo selectedItem;

    DelWishListCallback(WishFillSearchFragment fragment) {
        this.fragment = fragment;
        this.selectedItem = fragment.selectedItem;
    }

    @Override
    public void onUpdated(long wishCount, long wishGroupNum) {
        selectedItem.setWishListId(null);
    }

    @Override
    public void onFailure() {

    }
}
