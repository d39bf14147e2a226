/*
 * Deferred download attempt: tryDownload posts it to a Handler with an 800 ms delay, and when it
 * runs it calls download with the stored callback.
 */
package cn.seltenix.app.utils.video;

import cn.seltenix.app.callback2.SuccessCallback;

class DownloadTask implements Runnable {

    private final AudioDownloader downloader;
    private final SuccessCallback callback;

    DownloadTask(AudioDownloader downloader, SuccessCallback callback) {
        this.downloader = downloader;
        this.callback = callback;
    }

    @Override
    public void run() {
        this.downloader.download(this.callback);
    }
}
