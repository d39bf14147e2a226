package cn.seltenix.app.listener;

import cn.seltenix.app.model.wishfillv2.WishFillV2LocalDataInfo;

/**
 * Told when a list row is added to or removed from the wish list.
 */
public interface IListItemActionListener {
    void onWishListRemove(WishFillV2LocalDataInfo item);

    void onWishListAdd(WishFillV2LocalDataInfo item);
}
