package cn.seltenix.app.adapter;

import cn.seltenix.app.model.SpecialWishInfo;

/**
 * Actions on a special wish row.
 */
public interface SpecialWishListener {
    void onWishClicked(SpecialWishInfo info);

    void onWishSelected(SpecialWishInfo info);
}
