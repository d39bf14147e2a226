/*
 * Gson type token capturing RespDataBase<UserDOResp> so the generic response type can be handed to
 * a parser; holds the owning activity.
 */
package cn.seltenix.app.act.user;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.UserDOResp;

import com.google.gson.reflect.TypeToken;

class BindPhoneDOToken extends TypeToken<RespDataBase<UserDOResp>> {
    final BindPhoneActivity activity;
    BindPhoneDOToken(BindPhoneActivity activity) {
        this.activity = activity;
    }
}
