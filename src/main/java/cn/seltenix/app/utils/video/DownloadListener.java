/*
 * Receives download events for one AudioDownloadTask and passes success or error to the UI thread
 * as DownloadSuccessTask or DownloadFailTask; progress events and size values are ignored.
 */
package cn.seltenix.app.utils.video;

import android.util.Log;

import cn.seltenix.app.http.DownloadCallback;
import cn.seltenix.app.utils.DeviceUtils;

class DownloadListener implements DownloadCallback {
    final AudioDownloadTask task;

    DownloadListener(AudioDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(long cur, long total) {
    }

    @Override
    public void onSuccess(String path, int size) {
        Log.d("文件地址", path);
        DeviceUtils.runOnUiThread(new DownloadSuccessTask(this, path));
    }

    @Override
    public void onError(int errorCode, String msg, int size) {
        DeviceUtils.runOnUiThread(new DownloadFailTask(this));
    }
}
