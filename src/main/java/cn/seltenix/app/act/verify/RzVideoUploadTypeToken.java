/*
 * Gson TypeToken subclass giving RespDataBase<UploadResp> as a full generic Type for parsing the
 * video upload response.
 */
package cn.seltenix.app.act.verify;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.UploadResp;

import com.google.gson.reflect.TypeToken;

class RzVideoUploadTypeToken extends TypeToken<RespDataBase<UploadResp>> {
    final RzVideoCameraActivity activity;

    RzVideoUploadTypeToken(RzVideoCameraActivity activity) {
        super();
        this.activity = activity;
    }
}
