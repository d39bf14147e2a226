/*
 * Runnable that, when run, finishes the PayConfirmActivity passed to its constructor.
 */
package cn.seltenix.app.act.verify;

class FinishActivityRunnable implements Runnable {
    final PayConfirmActivity activity;

    FinishActivityRunnable(PayConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
