package cn.seltenix.app.act.rtcplayer;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.alirtc.RTCStdIntervalStatusInfo;

import com.google.gson.reflect.TypeToken;

/**
 * Subclassing TypeToken keeps the full generic type RespDataBase<RTCStdIntervalStatusInfo>, so
 * Gson can parse interval status replies into it despite type erasure.
 */
class RtcStatusTypeToken extends TypeToken<RespDataBase<RTCStdIntervalStatusInfo>> {
    final AliRTCPlayerActivity activity;

    RtcStatusTypeToken(final AliRTCPlayerActivity activity) {
        this.activity = activity;
    }
}
