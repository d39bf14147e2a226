/*
 * Gson type token whose getType() returns RespDataBase<InfoListResp>, the type requestPage passes
 * for parsing info-list responses.
 */
package cn.seltenix.app.info;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.info.InfoListResp;

import com.google.gson.reflect.TypeToken;

class InfoListTypeToken extends TypeToken<RespDataBase<InfoListResp>> {
    final InfoListFragment fragment;

    InfoListTypeToken(InfoListFragment fragment) {
        this.fragment = fragment;
    }
}
