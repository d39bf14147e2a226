/*
 * Captures RespDataBase<WishFillGroupNumInfo> as a Gson TypeToken, so the wish list's group number
 * response can be parsed with its generic type.
 */
package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.wishfill.WishFillGroupNumInfo;

import com.google.gson.reflect.TypeToken;

class GroupNumRespType extends TypeToken<RespDataBase<WishFillGroupNumInfo>> {

    final WishFillWishListActivity activity;

    GroupNumRespType(WishFillWishListActivity activity) {
        this.activity = activity;
    }
}
