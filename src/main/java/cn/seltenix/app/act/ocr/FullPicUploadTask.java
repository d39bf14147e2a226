/*
 * Runnable that uploads the file at filePath to ReqApi.FileApi.UPLOADFILE as the ocrFullPic field,
 * with the given params and response type, and passes the OcrCameraActivity's ocrHelper along. Its
 * tag 5000 is the same tag OcrImportActivity uses for its full-picture upload.
 */
package cn.seltenix.app.act.ocr;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;

import java.lang.reflect.Type;
import java.util.Map;

class FullPicUploadTask implements Runnable {
    final OcrCameraActivity activity;

FullPicUploadTask(OcrCameraActivity activity, Map params, Type responseType, String filePath) {
    this.activity = activity;
    this.params = params;
    this.responseType = responseType;
    this.filePath = filePath;
}

    final Map params;

    final Type responseType;

    final String filePath;

    @Override
    public void run() {
// 3145728 = 3MB
ApiClient.uploadFile(ReqApi.FileApi.UPLOADFILE, params, responseType, "ocrFullPic", filePath, 3145728, 5000, activity.ocrHelper);
}
}
