/*
 * Keeps the generic type RespDataBase<LoginResp> available at runtime through Gson's TypeToken, so
 * a login response can be parsed into it.
 */
package cn.seltenix.app.act.user;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.LoginResp;

import com.google.gson.reflect.TypeToken;

class LoginRespType extends TypeToken<RespDataBase<LoginResp>> {
    final LoginSmsActivity activity;

    LoginRespType(LoginSmsActivity loginSmsActivity) {
        this.activity = loginSmsActivity;
    }

}
