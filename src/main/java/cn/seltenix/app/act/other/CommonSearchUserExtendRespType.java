/*
 * Gson type token that captures RespDataBase<UserExtendResp>, so a user search response parses
 * with its generic payload type intact.
 */
package cn.seltenix.app.act.other;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.UserExtendResp;

import com.google.gson.reflect.TypeToken;

class CommonSearchUserExtendRespType extends TypeToken<RespDataBase<UserExtendResp>> {
    final CommonSearchActivity activity;

    CommonSearchUserExtendRespType(CommonSearchActivity activity) {
        this.activity = activity;
    }
}
