/*
 * On the UI thread, clears the activity's views and then requests queue status; onBye posts it for
 * every bye code.
 */
package cn.seltenix.app.act.rtcplayer;

class ParticipantLeftTask implements Runnable {
    final RtcEngineNotifyListener listener;

    ParticipantLeftTask(final RtcEngineNotifyListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.clearViews();
        this.listener.activity.requestQueueStatus();
    }
}
