/*
 * Applies one simulated progress value on the UI thread and finishes the upload once the value
 * passes 100.
 */
package cn.seltenix.app.utils.video;

class ProgressUpdateTask implements Runnable {

    final ProgressSimulator outer;
    final int progress;

    ProgressUpdateTask(ProgressSimulator outer, int progress) {
        this.outer = outer;
        this.progress = progress;
    }

    @Override
    public void run() {
        outer.owner.setProgress(progress);
        // Of the values 3 to 102, only the last step, 34 × 3 = 102, exceeds 100, so
        // onUploadSuccess is called once.
        if (progress > 100) {
            outer.owner.onUploadSuccess();
        }
    }
}
