package cn.seltenix.app.widget.webview;

import cn.seltenix.app.model.alirtc.RTCAuthInfo;

import com.google.gson.reflect.TypeToken;

/**
 * Gson type token for RTCAuthInfo; outer is only held.
 */
class RtcAuthTypeToken extends TypeToken<RTCAuthInfo> {
    final VideoJsBridge outer;

    RtcAuthTypeToken(VideoJsBridge outer) {
        this.outer = outer;
    }
}
