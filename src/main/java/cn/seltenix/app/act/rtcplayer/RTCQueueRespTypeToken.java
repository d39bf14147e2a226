/*
 * Gson type token whose getType() keeps the full generic type RespDataBase<RTCQueueResp>, so the
 * response is parsed into it.
 */
package cn.seltenix.app.act.rtcplayer;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.alirtc.RTCQueueResp;

import com.google.gson.reflect.TypeToken;

class RTCQueueRespTypeToken extends TypeToken<RespDataBase<RTCQueueResp>> {
    final AliRTCPlayerActivity activity;

    RTCQueueRespTypeToken(AliRTCPlayerActivity activity) {
        this.activity = activity;
    }
}
