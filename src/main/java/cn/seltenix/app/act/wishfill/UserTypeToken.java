/*
 * Gson type token for RespDataBase<WishFillUserResp>; getType() on an instance gives that generic
 * type for parsing a reply.
 */
package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.wishfill.WishFillUserResp;

import com.google.gson.reflect.TypeToken;

class UserTypeToken extends TypeToken<RespDataBase<WishFillUserResp>> {
    final WishFillMainPieChartActivity activity;

    UserTypeToken(WishFillMainPieChartActivity userInfoActivity) {
        super();
        this.activity = userInfoActivity;
    }
}
