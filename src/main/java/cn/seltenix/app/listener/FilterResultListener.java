package cn.seltenix.app.listener;

import cn.seltenix.app.model.wishfillv2.WishFillV2LocalDataInfo;

/**
 * Told when a result row is added to or removed from the wish list.
 */
public interface FilterResultListener {
    void onItemSelected(WishFillV2LocalDataInfo info);

    void onItemDeselected(WishFillV2LocalDataInfo info);
}
