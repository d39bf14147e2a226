/*
 * Runnable that closes the given web activity by calling its finish when run.
 */
package cn.seltenix.app.act.other;

class FinishActivityTask implements Runnable {

    final WebActivity activity;

    FinishActivityTask(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
