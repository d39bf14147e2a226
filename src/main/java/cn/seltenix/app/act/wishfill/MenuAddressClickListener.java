/*
 * When clicked, passes the address URL of the menu entry captured at construction to
 * WishFillUtils.handleWishUrl.
 */
package cn.seltenix.app.act.wishfill;

import android.view.View;

import cn.seltenix.app.model.wishfill.MenuInfo;
import cn.seltenix.app.utils.wishfill.WishFillUtils;

class MenuAddressClickListener implements View.OnClickListener {

    final WishFillMainActivity activity;
    /**
     * Fixed for the life of the listener, so each menu view needs its own instance.
     */
    final MenuInfo info;

    MenuAddressClickListener(WishFillMainActivity activity, MenuInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        WishFillUtils.handleWishUrl(this.info.getAddressUrl());
    }
}
