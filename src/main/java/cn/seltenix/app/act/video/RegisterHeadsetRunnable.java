/*
 * Registers the activity's headset receiver when run; RecordReadyListener posts it with a
 * one-second delay.
 */
package cn.seltenix.app.act.video;

class RegisterHeadsetRunnable implements Runnable {
    final RecordReadyListener owner;

    RegisterHeadsetRunnable(RecordReadyListener recordReadyListener) {
        this.owner = recordReadyListener;
    }

    @Override
    public void run() {

        owner.activity.registerHeadsetReceiver();
    }
}
