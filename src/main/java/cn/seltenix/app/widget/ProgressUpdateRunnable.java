/*
 * Calls the DragImageView listener's onProgressUpdate with its own left, top, right and bottom,
 * read when run rather than when created.
 */
package cn.seltenix.app.widget;

class ProgressUpdateRunnable implements Runnable {
    final DragImageView.DragImageListener callback;

    ProgressUpdateRunnable(DragImageView.DragImageListener task) {
        this.callback = task;
    }

    @Override
    public void run() {
        DragImageView.DragImageListener listener = this.callback;
        listener.onProgressUpdate(listener.left, this.callback.top, this.callback.right, this.callback.bottom);
    }
}
