package cn.seltenix.app.utils.callbacks;

/**
 * Posted when the notice response reports failure. Runs onSuccess.
 */
class RunCallbackTask2 implements Runnable {
    final SysNoticeResultHandler owner;

    RunCallbackTask2(SysNoticeResultHandler handler) {
        this.owner = handler;
    }

    @Override
    public void run() {
        owner.owner.onSuccess.run();
    }
}
