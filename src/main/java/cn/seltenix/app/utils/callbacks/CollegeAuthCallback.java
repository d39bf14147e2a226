/*
 * Receives the school authorization reply. A typed CollegeCheckUserAuthorizationResp goes to
 * CollegeVisualAction on the UI thread, and other reply content is dropped without notice. Request
 * errors are handed to the requester's SubscribeListener.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.school.CollegeCheckUserAuthorizationResp;
import cn.seltenix.app.utils.DeviceUtils;

import java.util.Map;

class CollegeAuthCallback implements ResponseListener {
    final CollegeAuthRequest fetcher;
    CollegeAuthCallback(CollegeAuthRequest fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void onResponse(Map<String, Object> params, RespDataBase respDataBase, int code) {
        Object dataObj = respDataBase.getDatas();
        if (dataObj != null && dataObj instanceof CollegeCheckUserAuthorizationResp) {
            CollegeCheckUserAuthorizationResp resp = (CollegeCheckUserAuthorizationResp) dataObj;
            DeviceUtils.runOnUiThread(new CollegeVisualAction(this, resp));
        }
    }

    @Override
    public void onError(int requestId, String msg, int code) {
        // The error is forwarded unchanged and is not posted to the UI thread.
        this.fetcher.callback.onError(requestId, msg, code);
    }
}
