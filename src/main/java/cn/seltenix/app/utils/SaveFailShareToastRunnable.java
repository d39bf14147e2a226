package cn.seltenix.app.utils;

/**
 * Shows a toast when the saved image could not be shared
 */
 class SaveFailShareToastRunnable implements Runnable {
    SaveFailShareToastRunnable(BitmapSaveRunnable task) {
        saveTask = task;
    }
    
    @Override
    public void run() {
        // Posted to the UI thread by BitmapSaveRunnable when saving returns no path.
        DialogUtils.closeProgress();
        DialogUtils.showToast("分享失败");
    }

    final BitmapSaveRunnable saveTask;
}
