/*
 * Gson TypeToken subclass whose getType yields RespDataBase<UploadResp>, so the upload response
 * keeps its generic type when parsed.
 */
package cn.seltenix.app.act.verify;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.UploadResp;

import com.google.gson.reflect.TypeToken;

class ResultUploadTypeToken extends TypeToken<RespDataBase<UploadResp>> {
    final CameraResultActivity outer;

    ResultUploadTypeToken(CameraResultActivity activity) {
        super();
        this.outer = activity;
    }
}
