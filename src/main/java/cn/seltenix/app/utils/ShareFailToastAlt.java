package cn.seltenix.app.utils;

/**
 * Run on the UI thread when saving the bitmap returned no path.
 */
class ShareFailToastAlt implements Runnable {
    final ShareBitmapTask task;

    ShareFailToastAlt(ShareBitmapTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        DialogUtils.showToast("分享失败");
    }
}
