/*
 * Subclasses Gson's TypeToken so that the full generic type RespDataBase<LoginResp> survives
 * erasure and can be read at runtime, and keeps a LoginActivity reference.
 */
package cn.seltenix.app.act.user;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.LoginResp;

import com.google.gson.reflect.TypeToken;

class LoginTypeToken extends TypeToken<RespDataBase<LoginResp>> {

    final LoginActivity activity;

    LoginTypeToken(LoginActivity activity) {
        super();
        this.activity = activity;
    }
}
