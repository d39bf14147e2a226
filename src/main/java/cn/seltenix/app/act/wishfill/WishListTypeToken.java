/*
 * Captures the generic type of a response wrapping WishListResp so Gson can parse it; the activity
 * is only stored.
 */
package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.wishfill.WishListResp;

import com.google.gson.reflect.TypeToken;

class WishListTypeToken extends TypeToken<RespDataBase<WishListResp>> {
    final WishFillMainPieChartActivity activity;
    WishListTypeToken(WishFillMainPieChartActivity mainPieChartActivity) {
        this.activity = mainPieChartActivity;
    }
}
