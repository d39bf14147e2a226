/*
 * Gson type token for RespDataBase<UserExtendResp> that keeps the generic type at runtime; the
 * activity field is not read here.
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.UserExtendResp;

import com.google.gson.reflect.TypeToken;

class UserSearchExtendToken extends TypeToken<RespDataBase<UserExtendResp>> {
    final UserSearchActivity activity;

    UserSearchExtendToken(UserSearchActivity activity) {
        super();
        this.activity = activity;
    }
}
