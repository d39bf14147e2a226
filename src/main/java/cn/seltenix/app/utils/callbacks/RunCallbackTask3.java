package cn.seltenix.app.utils.callbacks;

/**
 * Posted when the notice request errors. Runs onSuccess.
 */
class RunCallbackTask3 implements Runnable {
    final SysNoticeResultHandler owner;

    RunCallbackTask3(SysNoticeResultHandler handler) {
        this.owner = handler;
    }

    @Override
    public void run() {
        owner.owner.onSuccess.run();
    }
}
