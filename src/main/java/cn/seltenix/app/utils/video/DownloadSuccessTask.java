/*
 * On the UI thread after a download, it closes the progress dialog and stores the path as the
 * downloader's localPath, so later calls reuse it, then signals the task's callback.
 */
package cn.seltenix.app.utils.video;

import cn.seltenix.app.utils.DialogUtils;

class DownloadSuccessTask implements Runnable {

    private final DownloadListener owner;
    private final String path;

    DownloadSuccessTask(DownloadListener owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void run() {
        DialogUtils.closeDialog();
        this.owner.task.downloader.localPath = this.path;
        if (this.owner.task.callback != null) {
            this.owner.task.callback.onSuccess();
        }
    }
}
