/*
 * Gson type token capturing RespDataBase<UploadResp> for profile upload responses; keeps a
 * reference to the activity.
 */
package cn.seltenix.app.act.user;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.UploadResp;

import com.google.gson.reflect.TypeToken;

class ProfileUploadToken extends TypeToken<RespDataBase<UploadResp>> {
    final ProfileActivity activity;
    ProfileUploadToken(ProfileActivity activity) {
        this.activity = activity;
    }
}
