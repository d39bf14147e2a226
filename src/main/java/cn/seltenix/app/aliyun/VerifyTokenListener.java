/*
 * Receives the backend's verify-token response for FaceVerifier.startVerify. A parsed, successful
 * response with data goes to VerifyTokenTask, which starts the SDK. Anything else goes to
 * VerifyInitErrorTask, and transport errors go to VerifyErrorTask. Every path posts its task to
 * the UI thread.
 */
package cn.seltenix.app.aliyun;

import cn.seltenix.app.http.JsonResponseListener;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.aliyun.AliyunRPTokenResp;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.JsonUtils;

import java.lang.reflect.Type;
import java.util.Map;

final class VerifyTokenListener implements JsonResponseListener {
    final VerifyCallback callback;

    VerifyTokenListener(VerifyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onJsonResponse(Map<String, Object> map, String response, Type type, int requestCode) {
        RespDataBase<AliyunRPTokenResp> base = JsonUtils.fromJsonResp(response, type);
        // All three conditions share one error path, so the caller gets the same code 500 for a
        // parse failure and a rejected request.
        if (base == null || base.getDatas() == null || !base.isSuccess()) {
            DeviceUtils.runOnUiThread(new VerifyInitErrorTask(this));
            return;
        }
        DeviceUtils.runOnUiThread(new VerifyTokenTask(this, base));
    }

    @Override
    public void onError(int code, String message, int requestCode) {
        DeviceUtils.runOnUiThread(new VerifyErrorTask(this, code, message));
    }
}
