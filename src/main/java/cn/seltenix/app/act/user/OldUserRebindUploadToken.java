/*
 * Gson type token capturing RespDataBase<UploadResp> for upload responses on the rebind screen;
 * keeps a reference to that activity.
 */
package cn.seltenix.app.act.user;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.UploadResp;

import com.google.gson.reflect.TypeToken;

class OldUserRebindUploadToken extends TypeToken<RespDataBase<UploadResp>> {
    final OldUserRebindActivity activity;
    OldUserRebindUploadToken(OldUserRebindActivity activity) {
        this.activity = activity;
    }
}
