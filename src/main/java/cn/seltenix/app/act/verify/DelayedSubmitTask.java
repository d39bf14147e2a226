/*
 * Runnable form of submitRz(false), the same call the "submitRzInfo" action makes, so it can be
 * posted for later.
 */
package cn.seltenix.app.act.verify;

class DelayedSubmitTask implements Runnable {

    final RzIndexActivity activity;

    DelayedSubmitTask(RzIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.submitRz(false);
    }
}
