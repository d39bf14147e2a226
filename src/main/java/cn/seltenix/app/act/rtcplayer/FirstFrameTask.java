/*
 * Runnable that RtcEngineNotifyListener.onFirstFramereceived posts through
 * ThreadUtils.runOnUiThread.
 */
package cn.seltenix.app.act.rtcplayer;

class FirstFrameTask implements Runnable {
    final RtcEngineNotifyListener listener;

    FirstFrameTask(final RtcEngineNotifyListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
    }
}
