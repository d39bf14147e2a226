/*
 * Runnable that, when run, calls finish() on the RzIndexActivity it was built with.
 */
package cn.seltenix.app.act.verify;

class FinishRunnable implements Runnable {
    final RzIndexActivity activity;

    FinishRunnable(RzIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
