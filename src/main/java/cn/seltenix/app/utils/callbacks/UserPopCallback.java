/*
 * Settles the popup check. A UserPopResp payload has its Boolean flag posted to ShowUserPopTask on
 * the UI thread. A missing payload, a payload of another type, or any error calls the Callback2
 * directly instead, on whatever thread ApiClient delivers on.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.UserPopResp;
import cn.seltenix.app.utils.DeviceUtils;

import java.util.Map;

class UserPopCallback implements ResponseListener {
    final UserPopRequest task;

    UserPopCallback(UserPopRequest request) {
        this.task = request;
    }

    @Override
    public void onError(int code, String msg, int flag) {
        if (task.callback != null) {
            task.callback.callback();
        }
    }

    @Override
    public void onResponse(Map<String, Object> params, RespDataBase response, int requestCode) {
        Object values = response.getDatas();
        if (values != null && (values instanceof UserPopResp)) {
            UserPopResp result = (UserPopResp) values;
            // The flag is passed on as a boxed Boolean, so a null value reaches ShowUserPopTask
            // unchanged.
            Boolean show = result.getObj();
            DeviceUtils.runOnUiThread(new ShowUserPopTask(this, show));
            return;
        }

        if (task.callback != null) {
            task.callback.callback();
        }
    }
}
