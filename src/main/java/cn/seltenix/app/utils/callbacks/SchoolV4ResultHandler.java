/*
 * Forwards the V4 add-subscribe outcome to the UI thread. Any response, null included, goes to
 * SubscribeResultAction. A transport error goes to UnsubscribeUiTask, which puts the button back
 * to unsubscribed with flag 2.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.utils.DeviceUtils;

import java.util.Map;

class SchoolV4ResultHandler implements ResponseListener {
    final SchoolV4SubscribeTask owner;

    SchoolV4ResultHandler(SchoolV4SubscribeTask handler) {
        this.owner = handler;
    }

    @Override
    public void onResponse(Map<String, Object> request, RespDataBase response, int status) {
        DeviceUtils.runOnUiThread(new SubscribeResultAction(this, response));
    }

    @Override
    public void onError(int status, String message, int flags) {
        DeviceUtils.runOnUiThread(new UnsubscribeUiTask(this));
    }
}
