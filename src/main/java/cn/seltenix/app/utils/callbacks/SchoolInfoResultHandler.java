/*
 * Receives the subscribe request's outcome for SchoolInfoSubscribeTask and moves all handling to
 * the UI thread, because both follow-up tasks change the TextView. Any response, null included,
 * goes to the result task. A transport error goes to the error task, which resets the view.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.utils.DeviceUtils;

import java.util.Map;

class SchoolInfoResultHandler implements ResponseListener {
    final SchoolInfoSubscribeTask owner;

    SchoolInfoResultHandler(SchoolInfoSubscribeTask handler) {
        this.owner = handler;
    }

    @Override
    public void onResponse(Map<String, Object> request, RespDataBase response, int status) {
        DeviceUtils.runOnUiThread(new SchoolInfoSubscribeResultTask(this, response));
    }

    @Override
    public void onError(int status, String message, int flags) {
        DeviceUtils.runOnUiThread(new SchoolInfoSubscribeErrorTask(this));
    }
}
