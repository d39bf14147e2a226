package cn.seltenix.app.wishfill2;

import cn.seltenix.app.utils.wishfill.WishFillHelper;

/**
 * Stores the new server wish-list ID on the item tapped last, which marks it as added.
 */
class AddWishListCallback implements WishFillHelper.OperationCallback {
    final WishFillSearchFragment fragment;

    AddWishListCallback(WishFillSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdated(long wishListId, long wishGroupNum) {
        fragment.selectedItem.setWishListId(wishListId + "");
    }

    @Override
    public void onFailure() {

    }
}
