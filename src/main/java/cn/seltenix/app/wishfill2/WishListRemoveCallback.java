package cn.seltenix.app.wishfill2;

import cn.seltenix.app.utils.wishfill.WishFillHelper;

/**
 * Clears the wish id on the fragment's current item once removal succeeds. On failure the id is
 * kept.
 */
class WishListRemoveCallback implements WishFillHelper.OperationCallback {
        WishListRemoveCallback(WishFillListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onUpdated(long wishId, long targetId) {
            fragment.wishItem.setWishListId(null);
        }

        @Override
        public void onFailure() {
        }

        final WishFillListFragment fragment;
    }
