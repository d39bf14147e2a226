/*
 * Decides what follows the notice request. A null response closes the progress dialog and posts
 * onSuccess. A transport error posts onSuccess. Any non-null response posts ShowNoticeTask, which
 * picks onSuccess or onFailure based on whether the notice text is blank.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;

import java.util.Map;

class SysNoticeResultHandler implements ResponseListener {
    final SysNoticeLoadTask owner;

    SysNoticeResultHandler(SysNoticeLoadTask handler) {
        this.owner = handler;
    }

    @Override
    public void onResponse(Map<String, Object> request, RespDataBase response, int status) {
        if (response == null) {
            // Progress is closed directly on the calling thread, before the callback is posted.
            DialogUtils.closeProgress();
            if (owner.onSuccess != null) {
                DeviceUtils.runOnUiThread(new RunCallbackTask(this));
            }
            return;
        }

        // There is no return here, so for a failed response both this task and ShowNoticeTask are
        // posted, in that order.
        if (!response.isSuccess() && owner.onSuccess != null) {
            DeviceUtils.runOnUiThread(new FailedNoticeCallbackTask(this));
        }

        DeviceUtils.runOnUiThread(new ShowNoticeTask(this, response));
    }

    @Override
    public void onError(int status, String message, int flags) {
        if (owner.onSuccess != null) {
            DeviceUtils.runOnUiThread(new NoticeErrorCallbackTask(this));
        }
    }
}
