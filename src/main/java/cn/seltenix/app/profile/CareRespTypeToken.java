/*
 * Gson type token whose getType() returns RespDataBase<MyCareResp>, the response shape
 * CarePostFragment parses from COLLECT_QUERY.
 */
package cn.seltenix.app.profile;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.my.MyCareResp;

import com.google.gson.reflect.TypeToken;

class CareRespTypeToken extends TypeToken<RespDataBase<MyCareResp>> {
    final CarePostFragment fragment;

    CareRespTypeToken(CarePostFragment fragment) {
        this.fragment = fragment;
    }
}
