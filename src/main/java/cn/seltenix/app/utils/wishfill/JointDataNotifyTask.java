/*
 * Runs on the UI thread after the joint data has been saved and calls onFinish on the fetch task's
 * download callback, doing nothing when that callback is null.
 */
package cn.seltenix.app.utils.wishfill;

class JointDataNotifyTask implements Runnable {
    final JointDataCallback owner;

    JointDataNotifyTask(JointDataCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        WishFillDownloadUtils.DownloadCallback dcb = this.owner.fetchTask.callback;
        if (dcb != null) {
            dcb.onFinish();
        }
    }
}
