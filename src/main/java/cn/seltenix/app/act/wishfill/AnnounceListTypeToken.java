/*
 * Gson type token for RespDataBase<ListObj<AnnounceInfo>>, so a reply can be parsed into a list of
 * announcements; call getType() on an instance to get that generic type.
 */
package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.wishfill.AnnounceInfo;

import com.google.gson.reflect.TypeToken;

class AnnounceListTypeToken extends TypeToken<RespDataBase<ListObj<AnnounceInfo>>> {
    final WishFillMainPieChartActivity activity;

    AnnounceListTypeToken(WishFillMainPieChartActivity userInfoActivity) {
        super();
        this.activity = userInfoActivity;
    }
}
