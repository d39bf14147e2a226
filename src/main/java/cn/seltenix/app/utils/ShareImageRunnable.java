/*
 * Posted to the UI thread by BitmapSaveRunnable after a successful save. It closes the progress
 * indicator before sharing the file at imagePath.
 */
package cn.seltenix.app.utils;

/**
 * Shares the saved image
 */
 class ShareImageRunnable implements Runnable {
    ShareImageRunnable(BitmapSaveRunnable task, String path) {
        saveTask = task;
        imagePath = path;
    }
    
    @Override
    public void run() {
        // 关闭转圈
        DialogUtils.closeProgress();
        ShareUtils.shareImagePath(imagePath);
    }

    final BitmapSaveRunnable saveTask;
    final String imagePath;
}
