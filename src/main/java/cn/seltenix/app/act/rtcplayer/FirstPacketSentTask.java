/*
 * Runnable that RtcEngineNotifyListener.onFirstPacketSent posts through ThreadUtils.runOnUiThread.
 */
package cn.seltenix.app.act.rtcplayer;

class FirstPacketSentTask implements Runnable {
    final RtcEngineNotifyListener listener;

    FirstPacketSentTask(final RtcEngineNotifyListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
    }
}
