/*
 * Gson type token whose getType() gives RespDataBase<UserExtendResp>, so the extended profile
 * reply keeps its payload type.
 */
package cn.seltenix.app.act.my;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.UserExtendResp;

import com.google.gson.reflect.TypeToken;

/**
 * 个人信息拓展
 */
class UserExtendRespToken extends TypeToken<RespDataBase<UserExtendResp>> {
    final MyFriendsActivity activity;

    UserExtendRespToken(MyFriendsActivity activity) {
        this.activity = activity;
    }
}
