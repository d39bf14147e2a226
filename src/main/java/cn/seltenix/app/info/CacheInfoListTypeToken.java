/*
 * Gson type token whose getType() returns RespDataBase<InfoListResp>, which InfoListFragment uses
 * to parse first-page JSON read from the local cache.
 */
package cn.seltenix.app.info;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.info.InfoListResp;

import com.google.gson.reflect.TypeToken;

class CacheInfoListTypeToken extends TypeToken<RespDataBase<InfoListResp>> {
    final InfoListFragment fragment;

    CacheInfoListTypeToken(InfoListFragment fragment) {
        this.fragment = fragment;
    }
}
