/*
 * Gson type token whose getType() gives RespDataBase<UserExdResp>, constructed with a
 * LoginFlowTask.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.UserExdResp;

import com.google.gson.reflect.TypeToken;

class UserExdTypeToken extends TypeToken<RespDataBase<UserExdResp>> {
    final LoginFlowTask fetcher;
    UserExdTypeToken(LoginFlowTask fetch) {
        this.fetcher = fetch;
    }
}
