/*
 * Runnable bound to the rebind activity whose run does nothing at all.
 */
package cn.seltenix.app.act.user;

class OldUserRebindNoopTask implements Runnable {
    final OldUserRebindActivity activity;
    OldUserRebindNoopTask(OldUserRebindActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
    }
}
