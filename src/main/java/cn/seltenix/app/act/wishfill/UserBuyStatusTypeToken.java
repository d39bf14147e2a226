/*
 * Gson type token for RespDataBase<WishFillUserBuyStatusResp>; getType() on an instance gives that
 * generic type for parsing a reply.
 */
package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.wishfill.WishFillUserBuyStatusResp;

import com.google.gson.reflect.TypeToken;

class UserBuyStatusTypeToken extends TypeToken<RespDataBase<WishFillUserBuyStatusResp>> {
    final WishFillMainPieChartActivity activity;

    UserBuyStatusTypeToken(WishFillMainPieChartActivity userInfoActivity) {
        super();
        this.activity = userInfoActivity;
    }
}
