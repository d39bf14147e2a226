/*
 * Finishes a follow request. On an error or a null response it re-enables the view that followUser
 * disabled. Any other response has its message passed to ToastMessageTask on the UI thread.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.DeviceUtils;

import java.util.Map;

class FollowUserCallback implements ResponseListener {
    final FollowUserRequest task;

    FollowUserCallback(FollowUserRequest request) {
        this.task = request;
    }

    @Override
    public void onError(int code, String msg, int flag) {
        task.view.setEnabled(true);
    }

    @Override
    public void onResponse(Map<String, Object> params, RespDataBase response, int requestCode) {
        // Any non-null response, successful or not, just shows the server message through
        // ToastMessageTask.
        if (response == null) {
            // On this path and in onError the caller's SimpleCallback is never invoked; only
            // ToastMessageTask calls it.
            task.view.setEnabled(true);
            return;
        }
        String message = response.getMessage();
        DeviceUtils.runOnUiThread(new ToastMessageTask(this, message));
    }
}
