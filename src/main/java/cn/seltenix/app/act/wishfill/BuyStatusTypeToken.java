/*
 * Captures the generic type of a response wrapping WishFillUserBuyStatusResp so Gson can parse it;
 * the activity is only stored.
 */
package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.wishfill.WishFillUserBuyStatusResp;

import com.google.gson.reflect.TypeToken;

class BuyStatusTypeToken extends TypeToken<RespDataBase<WishFillUserBuyStatusResp>> {
    final WishFillInfoActivity activity;

    BuyStatusTypeToken(WishFillInfoActivity wishFillInfoActivity) {
        this.activity = wishFillInfoActivity;
    }
}
