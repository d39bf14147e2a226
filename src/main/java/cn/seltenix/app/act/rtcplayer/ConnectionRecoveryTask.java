/*
 * Runnable that RtcEngineEventListener.onConnectionRecovery posts to the UI thread, holding that
 * listener.
 */
package cn.seltenix.app.act.rtcplayer;

class ConnectionRecoveryTask implements Runnable {
    final RtcEngineEventListener listener;

    ConnectionRecoveryTask(final RtcEngineEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
    }
}
