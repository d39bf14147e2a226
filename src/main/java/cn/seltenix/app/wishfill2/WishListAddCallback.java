package cn.seltenix.app.wishfill2;

import cn.seltenix.app.model.wishfill.WishFillLocalDataInfo;
import cn.seltenix.app.utils.wishfill.WishFillHelper;

/**
 * After a successful add, stores the new wish id on the item that was current when the add was
 * sent, so the item can be removed later. Failure leaves the item unchanged.
 */
class WishListAddCallback implements WishFillHelper.OperationCallback {
        WishListAddCallback(WishFillListFragment fragment) {
            this.fragment = fragment;
            this.wishItem = fragment.wishItem;
        }

        @Override
        public void onUpdated(long wishId, long targetId) {
            wishItem.setWishListId(wishId + "");
        }

        @Override
        public void onFailure() {
        }

        final WishFillListFragment fragment;
        final WishFillLocalDataInfo wishItem;
    }
