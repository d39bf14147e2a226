/*
 * Captures RespDataBase<WishFillUserBuyStatusResp> as a Gson TypeToken, so the user's buy-status
 * response can be parsed with its full generic type.
 */
package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.wishfill.WishFillUserBuyStatusResp;

import com.google.gson.reflect.TypeToken;

class BuyStatusRespType extends TypeToken<RespDataBase<WishFillUserBuyStatusResp>> {

    final WishFillMainActivity activity;

    BuyStatusRespType(WishFillMainActivity activity) {
        this.activity = activity;
    }
}
