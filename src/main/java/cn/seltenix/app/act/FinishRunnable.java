/*
 * Closes the held YksScoreActivity by calling its finish method when run.
 */
package cn.seltenix.app.act;

class FinishRunnable implements Runnable {
    final YksScoreActivity activity;

    FinishRunnable(YksScoreActivity yksScoreActivity) {
        this.activity = yksScoreActivity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
