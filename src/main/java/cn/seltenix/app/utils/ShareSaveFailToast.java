/*
 * UI-thread runnable for a failed save. It closes the progress dialog and shows the same
 * share-failed toast as ShareFailToast.
 */
package cn.seltenix.app.utils;

class ShareSaveFailToast implements Runnable {
    final ShareBitmapTask task;

    ShareSaveFailToast(ShareBitmapTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        DialogUtils.closeProgress();
        DialogUtils.showToast("分享失败");
    }
}
