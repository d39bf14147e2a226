/*
 * Runnable that posts params to ReqApi.UserApi.uploadAuthResV191119 with tag 4001 and no response
 * type, passing the OcrCameraActivity's ocrHelper along; the same endpoint and tag appear in
 * OcrImportActivity.submitIdentity.
 */
package cn.seltenix.app.act.ocr;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;

import java.util.Map;

class ResultSubmitTask implements Runnable {
    final OcrCameraActivity activity;

ResultSubmitTask(OcrCameraActivity activity, Map params) {
    this.activity = activity;
    this.params = params;
}

    final Map params;

    @Override
    public void run() {
ApiClient.request(ReqApi.UserApi.uploadAuthResV191119, params, null, 4001, activity.ocrHelper);
}
}
