/*
 * Captures the generic type RespDataBase<NimLoginInfo> so the API client can parse the IM config
 * response into it.
 */
package cn.seltenix.app.nim;

import cn.seltenix.app.model.NimLoginInfo;
import cn.seltenix.app.model.RespDataBase;

import com.google.gson.reflect.TypeToken;

class LoginInfoTypeToken extends TypeToken<RespDataBase<NimLoginInfo>> {
    final LoginRunnable owner;

    LoginInfoTypeToken(LoginRunnable loginRunnable) {
        this.owner = loginRunnable;
    }
}
