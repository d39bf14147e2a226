/*
 * SuccessCallback for one download attempt that keeps the attempt number, handler and delay flag
 * so a retry can repeat the same call. Success passes the downloader's localPath to its listener;
 * failure shows a network-error dialog that carries a RetryCheck.
 */
package cn.seltenix.app.utils.video;

import android.os.Handler;

import cn.seltenix.app.callback2.SuccessCallback;
import cn.seltenix.app.utils.DialogUtils;

class RetryContext implements SuccessCallback {

    final AudioDownloader downloader;
    final int retryCount;
    final Handler handler;
    final boolean delayed;

    RetryContext(AudioDownloader downloader, int retryCount, Handler handler, boolean delayed) {
        this.downloader = downloader;
        this.retryCount = retryCount;
        this.handler = handler;
        this.delayed = delayed;
    }

    @Override
    public void onFailure() {
        DialogUtils.showDialog("考试语音指令下载失败，请检查网络", new RetryCheck(this));
    }

    @Override
    public void onSuccess() {
        if (this.downloader.listener != null) {
            this.downloader.listener.onSuccess(this.downloader.localPath);
        }
    }
}
