/*
 * Gson type token capturing RespDataBase<UserExdResp> for the user index screen; holds a reference
 * to that activity.
 */
package cn.seltenix.app.act.user;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.UserExdResp;

import com.google.gson.reflect.TypeToken;

class UserIndexExdToken extends TypeToken<RespDataBase<UserExdResp>> {
    final UserIndexActivity activity;
    UserIndexExdToken(UserIndexActivity activity) {
        this.activity = activity;
    }
}
