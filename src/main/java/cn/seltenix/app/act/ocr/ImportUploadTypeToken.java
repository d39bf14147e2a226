/*
 * Gson TypeToken for RespDataBase<UploadResp>; OcrImportActivity.uploadFullPic uses it to parse
 * the full-picture upload reply.
 */
package cn.seltenix.app.act.ocr;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.UploadResp;

import com.google.gson.reflect.TypeToken;

class ImportUploadTypeToken extends TypeToken<RespDataBase<UploadResp>> {
    final OcrImportActivity activity;

ImportUploadTypeToken(OcrImportActivity activity) {
    super();
    this.activity = activity;
}
}
