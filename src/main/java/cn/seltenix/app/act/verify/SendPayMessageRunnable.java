/*
 * Runnable that sends empty message 2012 to PayConfirmActivity's handler; what that message does
 * is decided by the handler.
 */
package cn.seltenix.app.act.verify;

class SendPayMessageRunnable implements Runnable {
    final PayConfirmActivity activity;

    SendPayMessageRunnable(PayConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.getHandler().sendEmptyMessage(2012);
    }
}
