/*
 * Gson type token that captures RespDataBase<InfoListResp>, so an info-list search response parses
 * with its generic payload type intact.
 */
package cn.seltenix.app.act.other;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.info.InfoListResp;

import com.google.gson.reflect.TypeToken;

class CommonSearchInfoListRespType extends TypeToken<RespDataBase<InfoListResp>> {
    final CommonSearchActivity activity;

    CommonSearchInfoListRespType(CommonSearchActivity activity) {
        this.activity = activity;
    }
}
