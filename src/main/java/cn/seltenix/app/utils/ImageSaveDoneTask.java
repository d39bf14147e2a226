/*
 * Runnable that ShareBitmapTask posts to the UI thread after a bitmap is saved. It closes the
 * progress dialog, then shares the saved image path.
 */
package cn.seltenix.app.utils;

class ImageSaveDoneTask implements Runnable {
    final ShareBitmapTask parent;
    final String imagePath;

    ImageSaveDoneTask(ShareBitmapTask shareBitmapTask, String imagePath) {
        this.parent = shareBitmapTask;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        DialogUtils.closeProgress();
        ShareUtils.shareImagePath(imagePath);
    }
}
