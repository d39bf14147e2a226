/*
 * Closes the held info detail activity by calling finish when run.
 */
package cn.seltenix.app.act.info;

class InfoDetailExitTask implements Runnable {
    final InfoDetailActivity activity;

    InfoDetailExitTask(InfoDetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
