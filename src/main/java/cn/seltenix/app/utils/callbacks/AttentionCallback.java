/*
 * Handles the reply to AttentionRequest. It accepts only a ListObj payload whose list holds at
 * least one user, and only when the request carries a callback does it post NotifySuccessTask with
 * that list to the UI thread. Errors and every rejected case end silently.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.utils.DeviceUtils;

import java.util.List;
import java.util.Map;

class AttentionCallback implements ResponseListener {
    final AttentionRequest task;

    AttentionCallback(AttentionRequest request) {
        this.task = request;
    }

    @Override
    public void onError(int code, String msg, int flag) {
    }

    @Override
    public void onResponse(Map<String, Object> params, RespDataBase response, int requestCode) {
        Object values = response.getDatas();
        if (values == null || !(values instanceof ListObj)) return;

        ListObj listRep = (ListObj) values;
        List users = listRep.getList();
        if (users == null || users.size() == 0) return;

        // The callback is checked last, so with no callback nothing is posted even for a valid
        // list.
        if (task.callback == null) return;
        DeviceUtils.runOnUiThread(new NotifySuccessTask(this, users));
    }
}
