/*
 * Runnable that onNetworkQualityChanged posts to the UI thread for reports about the logged-in
 * user.
 */
package cn.seltenix.app.act.rtcplayer;

class NetworkWarningTask implements Runnable {
    final RtcEngineEventListener listener;

    NetworkWarningTask(final RtcEngineEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
    }
}
