/*
 * Captures the generic type RespDataBase<ListObj<AnnounceInfo>> as a Gson TypeToken, so an
 * announcement list response can be parsed despite type erasure.
 */
package cn.seltenix.app.act.wishfill;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.wishfill.AnnounceInfo;

import com.google.gson.reflect.TypeToken;

class AnnounceListType extends TypeToken<RespDataBase<ListObj<AnnounceInfo>>> {

    final WishFillMainActivity activity;

    AnnounceListType(WishFillMainActivity activity) {
        this.activity = activity;
    }
}
