/*
 * A Gson TypeToken subclass whose getType() keeps the full generic type RespDataBase<LoginResp>
 * for parsing a login reply.
 */
package cn.seltenix.app.act.user;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.LoginResp;

import com.google.gson.reflect.TypeToken;

/**
 * 登录响应 TypeToken
 */
class LoginRespToken extends TypeToken<RespDataBase<LoginResp>> {
    final SetPwdActivity activity;

    LoginRespToken(SetPwdActivity activity) {
        this.activity = activity;
    }
}
