package cn.seltenix.app.wishfill2;

import cn.seltenix.app.model.wishfill.WishFillLocalDataInfo;
import cn.seltenix.app.utils.wishfill.WishFillHelper;

/**
 * Stores the new server wish-list ID on the item tapped for this add, which marks it as added.
 */
class AddWishListCallback implements WishFillHelper.OperationCallback {
    final WishFillSearchFragment fragment;
    final WishFillLocalDataInfo selectedItem;

    AddWishListCallback(WishFillSearchFragment fragment) {
        this.fragment = fragment;
        this.selectedItem = fragment.selectedItem;
    }

    @Override
    public void onUpdated(long wishListId, long wishGroupNum) {
        selectedItem.setWishListId(wishListId + "");
    }

    @Override
    public void onFailure() {

    }
}
