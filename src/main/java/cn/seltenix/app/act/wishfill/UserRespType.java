/*
 * Captures RespDataBase<WishFillUserResp> as a Gson TypeToken, so the user info response can be
 * parsed with its generic type.
 */
package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.wishfill.WishFillUserResp;

import com.google.gson.reflect.TypeToken;

class UserRespType extends TypeToken<RespDataBase<WishFillUserResp>> {

    final WishFillMainActivity activity;

    UserRespType(WishFillMainActivity activity) {
        this.activity = activity;
    }
}
