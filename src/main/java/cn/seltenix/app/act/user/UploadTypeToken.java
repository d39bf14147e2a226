/*
 * Subclasses Gson's TypeToken so that RespDataBase<UploadResp> keeps its generic type at runtime,
 * and holds a UserAvatarActivity reference.
 */
package cn.seltenix.app.act.user;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.UploadResp;

import com.google.gson.reflect.TypeToken;

class UploadTypeToken extends TypeToken<RespDataBase<UploadResp>> {

    final UserAvatarActivity activity;

    UploadTypeToken(UserAvatarActivity activity) {
        super();
        this.activity = activity;
    }
}
