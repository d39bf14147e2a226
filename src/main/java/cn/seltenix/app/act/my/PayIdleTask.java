/*
 * Runnable bound to a MyPayActivity whose run method does nothing.
 */
package cn.seltenix.app.act.my;

class PayIdleTask implements Runnable {
    final MyPayActivity activity;

PayIdleTask(MyPayActivity activity) {
    this.activity = activity;
}

    @Override
    public void run() {
}
}
