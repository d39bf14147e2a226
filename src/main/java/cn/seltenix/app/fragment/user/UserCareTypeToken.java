/*
 * Gson TypeToken subclass that captures RespDataBase<UserCareResp> for followed-user list replies
 * and holds the UserCareFragment passed in.
 */
package cn.seltenix.app.fragment.user;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.UserCareResp;

import com.google.gson.reflect.TypeToken;

class UserCareTypeToken extends TypeToken<RespDataBase<UserCareResp>> {
    final UserCareFragment fragment;

    UserCareTypeToken(UserCareFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
