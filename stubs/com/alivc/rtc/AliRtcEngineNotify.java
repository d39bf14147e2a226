// Stand-in for Aliyun RTC (com.alivc.rtc with its bundled org.webrtc parts; not served by the registry). No RTC
// service is rebuilt here: joining a channel is answered with a failure code, so no remote user ever appears.
package com.alivc.rtc;

import org.webrtc.alirtcInterface.AliParticipantInfo;
import org.webrtc.alirtcInterface.AliStatusInfo;
import org.webrtc.alirtcInterface.AliSubscriberInfo;

/** What other users of the channel do. */
public abstract class AliRtcEngineNotify {
    public abstract void onRemoteUserOnLineNotify(String userId);

    public abstract void onRemoteUserOffLineNotify(String userId);

    public abstract void onRemoteUserUnPublish(AliRtcEngine engine, String userId);

    public abstract void onRemoteTrackAvailableNotify(String userId, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack);

    public abstract void onSubscribeChangedNotify(String userId, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack);

    public abstract void onParticipantSubscribeNotify(AliSubscriberInfo[] subscribers, int count);

    public abstract void onParticipantUnsubscribeNotify(AliParticipantInfo[] participants, int count);

    public abstract void onParticipantStatusNotify(AliStatusInfo[] statuses, int count);

    public abstract void onFirstFramereceived(String userId, String streamLabel, String trackLabel, int timeCost);

    public abstract void onFirstPacketSent(String userId, String streamLabel, String trackLabel, int timeCost);

    public abstract void onFirstPacketReceived(String userId, String streamLabel, String trackLabel, int timeCost);

    public abstract void onBye(int code);
}
