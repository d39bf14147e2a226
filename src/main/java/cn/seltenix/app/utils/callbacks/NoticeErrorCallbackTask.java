/*
 * Runs the notice load task's onSuccess action; SysNoticeResultHandler posts it when the notice
 * request ends in a transport error.
 */
package cn.seltenix.app.utils.callbacks;

class NoticeErrorCallbackTask implements Runnable {
    final SysNoticeResultHandler owner;

    NoticeErrorCallbackTask(SysNoticeResultHandler handler) {
        this.owner = handler;
    }

    @Override
    public void run() {
        owner.owner.onSuccess.run();
    }
}
