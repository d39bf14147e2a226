/*
 * Runnable that calls initData on the activity, so the load can be posted and run later.
 */
package cn.seltenix.app.act.verify;

class InitDataTask implements Runnable {

    final RzIndexActivity activity;

    InitDataTask(RzIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.initData();
    }
}
