/*
 * Runnable that uploads the file at filePath to ReqApi.FileApi.UPLOADFILE as the ocrHeadPic field,
 * with the given params and response type, and passes the OcrCameraActivity's ocrHelper along. Its
 * tag 5001 is the same tag OcrImportActivity uses for its head-picture upload.
 */
package cn.seltenix.app.act.ocr;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;

import java.lang.reflect.Type;
import java.util.Map;

class HeadPicUploadTask implements Runnable {
    final OcrCameraActivity activity;

HeadPicUploadTask(OcrCameraActivity activity, Map params, Type responseType, String filePath) {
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
ApiClient.uploadFile(ReqApi.FileApi.UPLOADFILE, params, responseType, "ocrHeadPic", filePath, 3145728, 5001, activity.ocrHelper);
}
}
