/*
 * Receives the outcome of one ApiRequestTask's request and posts it to the UI thread, either as a
 * success task carrying the response data or as a failure task, each with the request code.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.DeviceUtils;

import java.util.Map;

/**
 * apiReq的结果回复给页面(主线程)
 */
class HttpReqResponder implements ResponseListener {
    final ApiRequestTask bridge;

    HttpReqResponder(ApiRequestTask bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onResponse(Map<String, Object> params, RespDataBase data, int requestCode) {
        DeviceUtils.runOnUiThread(new HttpSuccessReplyTask(this, data, requestCode));
    }

    @Override
    public void onError(int statusCode, String err, int requestCode) {
        // The status code and error text are not forwarded; the reply task gets only the request
        // code.
        DeviceUtils.runOnUiThread(new HttpFailReplyTask(this, requestCode));
    }
}
