/*
 * Captures RespDataBase<ListObj<MenuInfo>> as a Gson TypeToken, so the menu list response can be
 * parsed despite type erasure.
 */
package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.wishfill.MenuInfo;

import com.google.gson.reflect.TypeToken;

class MenuListType extends TypeToken<RespDataBase<ListObj<MenuInfo>>> {

    final WishFillMainActivity activity;

    MenuListType(WishFillMainActivity activity) {
        this.activity = activity;
    }
}
