/*
 * Runnable that RtcEngineEventListener.onConnectionLost posts to the UI thread, holding that
 * listener.
 */
package cn.seltenix.app.act.rtcplayer;

class ConnectionLostTask implements Runnable {
    final RtcEngineEventListener listener;

    ConnectionLostTask(final RtcEngineEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
    }
}
