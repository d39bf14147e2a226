/*
 * Gson TypeToken that captures RespDataBase<UploadResp>, the reply type of an upload, for an
 * OcrCameraActivity.
 */
package cn.seltenix.app.act.ocr;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.UploadResp;

import com.google.gson.reflect.TypeToken;

class UploadRespTypeToken extends TypeToken<RespDataBase<UploadResp>> {
    final OcrCameraActivity activity;

UploadRespTypeToken(OcrCameraActivity activity) {
    super();
    this.activity = activity;
}
}
