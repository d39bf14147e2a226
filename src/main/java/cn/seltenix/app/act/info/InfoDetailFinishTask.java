/*
 * Calls finish on the held detail activity when run, for any caller that takes a Runnable.
 */
package cn.seltenix.app.act.info;

class InfoDetailFinishTask implements Runnable {
    final InfoDetailActivity activity;

    InfoDetailFinishTask(InfoDetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
