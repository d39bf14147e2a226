/*
 * UI-thread step after the permission check: it hands the stored view and flag to
 * IndexLauncher.loadAdImage.
 */
package cn.seltenix.app.utils.badge;

class LoadImageRunnable implements Runnable {

    final ImageLoadListener parent;

    LoadImageRunnable(ImageLoadListener il) {
        this.parent = il;
    }

    @Override
    public void run() {
        IndexLauncher.loadAdImage(this.parent.imageView, this.parent.loadFull);
    }
}
