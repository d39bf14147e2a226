/*
 * Gson type token for RespDataBase<WishFillExpressVersionResp>; getType() on an instance gives
 * that generic type for parsing a reply.
 */
package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.wishfill.WishFillExpressVersionResp;

import com.google.gson.reflect.TypeToken;

class ExpressVersionTypeToken extends TypeToken<RespDataBase<WishFillExpressVersionResp>> {
    final WishFillMainPieChartActivity activity;

    ExpressVersionTypeToken(WishFillMainPieChartActivity userInfoActivity) {
        super();
        this.activity = userInfoActivity;
    }
}
