/*
 * Receives the outcome of an upload started by UploadTask and schedules the follow-up through
 * DeviceUtils.runOnUiThread. Progress events are ignored. A response carrying a non-null
 * UploadResp schedules UploadSuccessTask, and any error schedules UploadFailToastTask.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.http.ProgressListener;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.UploadResp;
import cn.seltenix.app.utils.DeviceUtils;

import java.util.Map;

class UploadListener implements ProgressListener {
    final UploadTask task;

    UploadListener(UploadTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(long curr, long total) {
    }

    @Override
    public void onResponse(Map<String, Object> result, RespDataBase dataBase, int code) {
        UploadResp resp = (UploadResp) dataBase.getDatas();
        // A null payload ends here silently, with neither the success task nor the failure toast
        // scheduled.
        if (resp != null) {
            DeviceUtils.runOnUiThread(new UploadSuccessTask(this, resp));
        }
    }

    @Override
    public void onError(int reason, String error, int code) {
        DeviceUtils.runOnUiThread(new UploadFailToastTask(this));
    }
}
