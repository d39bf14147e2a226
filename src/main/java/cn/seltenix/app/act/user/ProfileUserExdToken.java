/*
 * Gson type token for RespDataBase<UserExdResp> on the profile screen, separate from
 * ProfileExdToken but capturing the same type.
 */
package cn.seltenix.app.act.user;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.UserExdResp;

import com.google.gson.reflect.TypeToken;

class ProfileUserExdToken extends TypeToken<RespDataBase<UserExdResp>> {
    final ProfileActivity activity;
    ProfileUserExdToken(ProfileActivity activity) {
        this.activity = activity;
    }
}
