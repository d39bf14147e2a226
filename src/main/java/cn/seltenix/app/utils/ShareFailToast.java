/*
 * UI-thread runnable for a null bitmap. It closes the progress dialog and shows a "share failed"
 * toast.
 */
package cn.seltenix.app.utils;

class ShareFailToast implements Runnable {
    final ShareBitmapTask task;

    ShareFailToast(ShareBitmapTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        DialogUtils.closeProgress();
        DialogUtils.showToast("分享失败");
    }
}
