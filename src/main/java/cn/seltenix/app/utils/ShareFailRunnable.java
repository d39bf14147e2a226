package cn.seltenix.app.utils;

/**
 * Closes the share's progress dialog and reports a failed share with a toast.
 */
class ShareFailRunnable implements Runnable {

    final BitmapSaveRunnable shareTask;

    ShareFailRunnable(BitmapSaveRunnable task) {
        shareTask = task;
    }

    @Override
    public void run() {
        DialogUtils.closeProgress();
        DialogUtils.showToast("分享失败");
    }
}
