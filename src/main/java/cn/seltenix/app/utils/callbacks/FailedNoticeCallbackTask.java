/*
 * Runs the notice load task's onSuccess action; SysNoticeResultHandler posts it to the UI thread
 * for an unsuccessful response.
 */
package cn.seltenix.app.utils.callbacks;

class FailedNoticeCallbackTask implements Runnable {
    final SysNoticeResultHandler owner;

    FailedNoticeCallbackTask(SysNoticeResultHandler handler) {
        this.owner = handler;
    }

    @Override
    public void run() {
        owner.owner.onSuccess.run();
    }
}
