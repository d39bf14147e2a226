/*
 * Runnable that calls the activity's requestIntervalStatus when run; its body matches
 * FirstIntervalStatusTask and ThirdIntervalStatusTask.
 */
package cn.seltenix.app.act.rtcplayer;

class SecondIntervalStatusTask implements Runnable {
    final AliRTCPlayerActivity activity;

    SecondIntervalStatusTask(final AliRTCPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.requestIntervalStatus();
    }
}
