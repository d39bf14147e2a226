/*
 * Shows the download-failed dialog; ApkDownloadTask posts it to the UI thread on a non-200
 * response.
 */
package cn.seltenix.app.utils;

class DownloadFailureTask implements Runnable {
    final ApkDownloadTask downloader;

    DownloadFailureTask(ApkDownloadTask task) {
        this.downloader = task;
    }

    @Override
    public void run() {
        DialogUtils.showDialog("文件下载失败", new CloseRunnable(this));
    }
}
