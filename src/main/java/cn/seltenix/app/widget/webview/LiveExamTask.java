package cn.seltenix.app.widget.webview;

import cn.seltenix.app.model.alirtc.RTCAuthInfo;

/**
 * Hands the live exam's RTC auth info to the listener.
 */
class LiveExamTask implements Runnable {
    final VideoJsBridge outer;
    final RTCAuthInfo authInfo;

    LiveExamTask(VideoJsBridge outer, RTCAuthInfo authInfo) {
        this.outer = outer;
        this.authInfo = authInfo;
    }

    @Override
    public void run() {
        ((WebViewListener) this.outer.callback).onRtcAuthInfo(this.authInfo);
    }
}
