package cn.seltenix.app.act;

/**
 * Closes the minimalist mode once the pending statistics are sent.
 */
class FinishActivityTask implements Runnable {
    final MinimalistModeActivity activity;

    FinishActivityTask(MinimalistModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
