package cn.seltenix.app.wishfill2;

import cn.seltenix.app.utils.wishfill.WishFillHelper;

/**
 * After a successful add, stores the new wish id on the fragment's current item so the item can be
 * removed later. Failure leaves the item unchanged.
 */
class WishListAddCallback implements WishFillHelper.OperationCallback {
        WishListAddCallback(WishFillListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onUpdated(long wishId, long targetId) {
            fragment.wishItem.setWishListId(wishId + "");
        }

        @Override
        public void onFailure() {
        }

        final WishFillListFragment fragment;
    }
