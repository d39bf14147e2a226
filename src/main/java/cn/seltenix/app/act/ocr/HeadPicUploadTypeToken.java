/*
 * Gson TypeToken for RespDataBase<UploadResp>; OcrImportActivity.uploadHeadPic uses it to parse
 * the head-picture upload reply.
 */
package cn.seltenix.app.act.ocr;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.UploadResp;

import com.google.gson.reflect.TypeToken;

class HeadPicUploadTypeToken extends TypeToken<RespDataBase<UploadResp>> {
    final OcrImportActivity activity;

HeadPicUploadTypeToken(OcrImportActivity activity) {
    super();
    this.activity = activity;
}
}
