/*
 * Captures the generic type of a response wrapping ObjInfo of InfoListItem so Gson can parse it;
 * the activity is only stored.
 */
package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ObjInfo;
import cn.seltenix.app.model.info.InfoListItem;

import com.google.gson.reflect.TypeToken;

class InfoListTypeToken extends TypeToken<RespDataBase<ObjInfo<InfoListItem>>> {
    final WishFillMainPieChartActivity activity;
    InfoListTypeToken(WishFillMainPieChartActivity mainPieChartActivity) {
        this.activity = mainPieChartActivity;
    }
}
