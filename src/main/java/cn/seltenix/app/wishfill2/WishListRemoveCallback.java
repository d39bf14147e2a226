package cn.seltenix.app.wishfill2;

import cn.seltenix.app.model.wishfill.WishFillLocalDataInfo;
import cn.seltenix.app.utils.wishfill.WishFillHelper;

/**
 * Clears the wish id on the item that was current when the removal was sent, once it succeeds. On
 * failure the id is kept.
 */
class WishListRemoveCallback implements WishFillHelper.OperationCallback {
        WishListRemoveCallback(WishFillListFragment fragment) {
            this.fragment = fragment;
            this.wishItem = fragment.wishItem;
        }

        @Override
        public void onUpdated(long wishId, long targetId) {
            wishItem.setWishListId(null);
        }

        @Override
        public void onFailure() {
        }

        final WishFillListFragment fragment;
        final WishFillLocalDataInfo wishItem;
    }
