/*
 * Runnable that holds a PayConfirmActivity but does nothing when run.
 */
package cn.seltenix.app.act.verify;

class EmptyRunnable implements Runnable {
    final PayConfirmActivity activity;

    EmptyRunnable(PayConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
