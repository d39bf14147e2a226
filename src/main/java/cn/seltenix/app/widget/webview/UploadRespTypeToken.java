/*
 * Gson type token for RespDataBase<UploadResp>, holding an UploadTask reference.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.UploadResp;

import com.google.gson.reflect.TypeToken;

class UploadRespTypeToken extends TypeToken<RespDataBase<UploadResp>> {
    final UploadTask host;

    UploadRespTypeToken(UploadTask uploadTask2) {
        this.host = uploadTask2;
    }
}
