package cn.seltenix.app.utils;

/**
 * Reports a failed share with a toast and changes nothing else.
 */
class ShareFailRunnable implements Runnable {

    final BitmapSaveRunnable shareTask;

    ShareFailRunnable(BitmapSaveRunnable task) {
        shareTask = task;
    }

    @Override
    public void run() {
        DialogUtils.showToast("分享失败");
    }
}
