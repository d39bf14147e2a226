/*
 * Gson TypeToken subclass whose getType gives RespDataBase<UploadResp> for the head upload
 * performed by UploadHeadRunnable.
 */
package cn.seltenix.app.act.verify;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.UploadResp;

import com.google.gson.reflect.TypeToken;

class UploadRespTypeToken extends TypeToken<RespDataBase<UploadResp>> {
    final UploadHeadRunnable outer;

    UploadRespTypeToken(UploadHeadRunnable uploadRunnable) {
        super();
        this.outer = uploadRunnable;
    }
}
