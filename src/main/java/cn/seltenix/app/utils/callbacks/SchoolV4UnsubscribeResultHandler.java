/*
 * Routes the V4 cancel-subscribe outcome to the UI thread. Any response, null included, goes to
 * SchoolV4UnsubscribeResultTask. A transport error posts SubscribeUiTask, which restores the
 * subscribed state, flag 1 with a selected button, since the cancel produced no response.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.utils.DeviceUtils;

import java.util.Map;

class SchoolV4UnsubscribeResultHandler implements ResponseListener {
    final SchoolV4UnsubscribeTask owner;

    SchoolV4UnsubscribeResultHandler(SchoolV4UnsubscribeTask handler) {
        this.owner = handler;
    }

    @Override
    public void onResponse(Map<String, Object> request, RespDataBase response, int status) {
        DeviceUtils.runOnUiThread(new SchoolV4UnsubscribeResultTask(this, response));
    }

    @Override
    public void onError(int status, String message, int flags) {
        DeviceUtils.runOnUiThread(new SubscribeUiTask(this));
    }
}
