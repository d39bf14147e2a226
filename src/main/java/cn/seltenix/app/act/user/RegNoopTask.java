/*
 * Runnable bound to the registration activity whose run does nothing.
 */
package cn.seltenix.app.act.user;

class RegNoopTask implements Runnable {
    final RegActivity activity;
    RegNoopTask(RegActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
    }
}
