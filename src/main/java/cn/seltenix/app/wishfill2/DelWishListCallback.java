package cn.seltenix.app.wishfill2;

import cn.seltenix.app.utils.wishfill.WishFillHelper;

/**
 * Clears the wish-list ID on the item tapped last, which marks it as no longer added.
 */
class DelWishListCallback implements WishFillHelper.OperationCallback {
    final WishFillSearchFragment fragment;

    DelWishListCallback(WishFillSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdated(long wishCount, long wishGroupNum) {
        fragment.selectedItem.setWishListId(null);
    }

    @Override
    public void onFailure() {

    }
}
