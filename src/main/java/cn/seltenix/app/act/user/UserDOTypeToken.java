/*
 * Gson TypeToken subclass that captures the generic type RespDataBase<UserDOResp>, so a response
 * can be parsed with its type argument intact.
 */
package cn.seltenix.app.act.user;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.UserDOResp;

import com.google.gson.reflect.TypeToken;

class UserDOTypeToken extends TypeToken<RespDataBase<UserDOResp>> {
    final ChangePhoneActivity activity;

    UserDOTypeToken(ChangePhoneActivity changePhoneActivity) {
        this.activity = changePhoneActivity;
    }
}
