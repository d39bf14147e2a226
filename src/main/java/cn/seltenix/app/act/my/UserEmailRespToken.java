/*
 * Gson type token whose getType() gives RespDataBase<UserEmailResp> for parsing the user email
 * reply.
 */
package cn.seltenix.app.act.my;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.UserEmailResp;

import com.google.gson.reflect.TypeToken;

/**
 * 用户邮箱响应
 */
class UserEmailRespToken extends TypeToken<RespDataBase<UserEmailResp>> {
    final MyBindActivity activity;

    UserEmailRespToken(MyBindActivity activity) {
        this.activity = activity;
    }
}
