/*
 * Runs the notice load task's onSuccess action; SysNoticeResultHandler posts it after closing
 * progress for a null response.
 */
package cn.seltenix.app.utils.callbacks;

class RunCallbackTask implements Runnable {
    final SysNoticeResultHandler owner;

    RunCallbackTask(SysNoticeResultHandler handler) {
        this.owner = handler;
    }

    @Override
    public void run() {
        owner.owner.onSuccess.run();
    }
}
