/*
 * After a failed download, runs on the UI thread: it closes the progress dialog and passes the
 * failure to the task's callback.
 */
package cn.seltenix.app.utils.video;

import cn.seltenix.app.utils.DialogUtils;

class DownloadFailTask implements Runnable {

    private final DownloadListener owner;

    DownloadFailTask(DownloadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DialogUtils.closeDialog();
        if (this.owner.task.callback != null) {
            this.owner.task.callback.onFailure();
        }
    }
}
