package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.http.ApiClient;
import cn.seltenix.app.model.wishfill.WishFillDownloadInfo;

/**
 * Fetches the download URL as text with tag 0 and hands the response to SchoolExamDataCallback;
 * downloadInfo must be non-null when run.
 */
final class DownloadRunnable implements Runnable {

    final WishFillDownloadInfo downloadInfo;

    final WishFillDownloadUtils.DownloadCallback callback;

    DownloadRunnable(WishFillDownloadInfo downloadInfo, WishFillDownloadUtils.DownloadCallback callback) {
        this.downloadInfo = downloadInfo;
        this.callback = callback;
    }

    @Override
    public void run() {
        String downloadUrl = downloadInfo.getDownloadUrl();
        ApiClient.requestText(downloadUrl, 0, new SchoolExamDataCallback(this));
    }
}
