/*
 * Captures the generic type of a response wrapping WishFillIndexResp so Gson can parse it; the
 * activity is only stored.
 */
package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.wishfill.WishFillIndexResp;

import com.google.gson.reflect.TypeToken;

class IndexTypeToken extends TypeToken<RespDataBase<WishFillIndexResp>> {
    final WishFillMainPieChartActivity activity;
    IndexTypeToken(WishFillMainPieChartActivity mainPieChartActivity) {
        this.activity = mainPieChartActivity;
    }
}
