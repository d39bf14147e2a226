/*
 * Closes the ScanActivity it holds when run; the scanner passes it to ScoreParser.showScoreDialog,
 * so the dialog can close the scanner later.
 */
package cn.seltenix.app.act.other;

class FinishRunnable implements Runnable {
    final ScanActivity activity;

    FinishRunnable(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
