/*
 * Captures the generic type of a response wrapping ObjInfo of ProvinceDefaultModifyInfo so Gson
 * can parse it; the activity is only stored.
 */
package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ObjInfo;
import cn.seltenix.app.model.wishfill.ProvinceDefaultModifyInfo;

import com.google.gson.reflect.TypeToken;

class ProvinceDefaultTypeToken extends TypeToken<RespDataBase<ObjInfo<ProvinceDefaultModifyInfo>>> {
    final WishFillInfoActivity activity;
    ProvinceDefaultTypeToken(WishFillInfoActivity wishFillInfoActivity) {
        this.activity = wishFillInfoActivity;
    }
}
