package cn.seltenix.app.act.verify;

/**
 * Wraps initData (reloads the list) so it can be posted. It runs on whichever thread executes it.
 */
class RzIndexReloadTask implements Runnable {

    final RzIndexActivity activity;

    RzIndexReloadTask(RzIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.initData();
    }
}
