/*
 * Gson type token capturing RespDataBase<UserCareResp> for the care list screen; holds a reference
 * to that activity.
 */
package cn.seltenix.app.act.user;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.UserCareResp;

import com.google.gson.reflect.TypeToken;

class UserIndexCareToken extends TypeToken<RespDataBase<UserCareResp>> {
    final UserIndexCareActivity activity;
    UserIndexCareToken(UserIndexCareActivity activity) {
        this.activity = activity;
    }
}
