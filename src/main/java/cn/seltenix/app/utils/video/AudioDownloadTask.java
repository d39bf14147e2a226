/*
 * Runnable that downloads the current audio file for an AudioDownloader on a background thread
 * into the shared temp directory, under the name chosen by download, and reports through a
 * DownloadListener.
 */
package cn.seltenix.app.utils.video;

import cn.seltenix.app.callback2.SuccessCallback;
import cn.seltenix.app.http.ApiClient;
import cn.seltenix.app.utils.AudioUtils;

class AudioDownloadTask implements Runnable {

    final AudioDownloader downloader;
    private final String fileName;
    final SuccessCallback callback;

    AudioDownloadTask(AudioDownloader downloader, String fileName, SuccessCallback callback) {
        this.downloader = downloader;
        this.fileName = fileName;
        this.callback = callback;
    }

    @Override
    public void run() {
        // remoteUrl is read when this runs, not when the task was built.
        ApiClient.downloadFile(
                this.downloader.remoteUrl,
                0,
                AudioUtils.tempDir,
                fileName,
                new DownloadListener(this));
    }
}
