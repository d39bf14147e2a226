/*
 * Runnable that sends an empty message 2012 to an RzIndexActivity's handler when run.
 */
package cn.seltenix.app.act.verify;

class PaySuccessMessenger implements Runnable {

    final RzIndexActivity activity;

    PaySuccessMessenger(RzIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 通知
        activity.getHandler().sendEmptyMessage(2012);
    }
}
