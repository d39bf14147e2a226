/*
 * Handles the unfollow reply the same way FollowUserCallback handles follows. An error or a null
 * response re-enables the view that unfollowUser disabled, without notifying the caller. Any other
 * response is passed with its message to UnfollowToastTask on the UI thread.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.DeviceUtils;

import java.util.Map;

class UnfollowCallback implements ResponseListener {
    final UnfollowRequest task;

    UnfollowCallback(UnfollowRequest request) {
        this.task = request;
    }

    @Override
    public void onError(int code, String msg, int flag) {
        task.view.setEnabled(true);
    }

    @Override
    public void onResponse(Map<String, Object> params, RespDataBase response, int requestCode) {
        // Any non-null response, successful or not, just shows the server message through
        // UnfollowToastTask.
        if (response == null) {
            task.view.setEnabled(true);
            return;
        }
        String message = response.getMessage();
        DeviceUtils.runOnUiThread(new UnfollowToastTask(this, message));
    }
}
