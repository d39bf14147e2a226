/*
 * Captures the generic type of a response wrapping a list of ProvinceInfo so Gson can parse it;
 * the activity is only stored.
 */
package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.wishfill.ProvinceInfo;

import com.google.gson.reflect.TypeToken;

class ProvinceListTypeToken extends TypeToken<RespDataBase<ListObj<ProvinceInfo>>> {
    final WishFillInfoActivity activity;
    ProvinceListTypeToken(WishFillInfoActivity wishFillInfoActivity) {
        this.activity = wishFillInfoActivity;
    }
}
