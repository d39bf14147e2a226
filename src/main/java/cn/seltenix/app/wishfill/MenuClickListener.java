/*
 * On click, logs an analytics event labelled with the menu item's name under a fixed prefix, then
 * hands the item's address URL to WishFillUtils.handleWishUrl.
 */
package cn.seltenix.app.wishfill;

import android.view.View;

import cn.seltenix.app.model.wishfill.MenuInfo;
import cn.seltenix.app.utils.wishfill.WishFillUtils;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

class MenuClickListener implements View.OnClickListener {
    final MenuAdapter adapter;
    final MenuInfo model;

    MenuClickListener(MenuAdapter adapter, MenuInfo model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.trackEvent("wish_fill_main_onclick", "概率-志愿填报工具-" + this.model.getName());
        WishFillUtils.handleWishUrl(this.model.getAddressUrl());
    }
}
