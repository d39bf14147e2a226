// Stand-in for Aliyun RTC (com.alivc.rtc with its bundled org.webrtc parts; not served by the registry). No RTC
// service is rebuilt here: joining a channel is answered with a failure code, so no remote user ever appears.
package com.alivc.rtc;

/** The engine's answers to the app's own requests (join, publish, subscribe) and connection events. */
public abstract class AliRtcEngineEventListener {
    public abstract void onJoinChannelResult(int result);

    public abstract void onLeaveChannelResult(int result);

    public abstract void onPublishResult(int result, String publishId);

    public abstract void onUnpublishResult(int result);

    public abstract void onSubscribeResult(String userId, int result, AliRtcEngine.AliRtcVideoTrack videoTrack, AliRtcEngine.AliRtcAudioTrack audioTrack);

    public abstract void onUnsubscribeResult(int result, String userId);

    public abstract void onNetworkQualityChanged(String userId, AliRtcEngine.AliRtcNetworkQuality upQuality, AliRtcEngine.AliRtcNetworkQuality downQuality);

    public abstract void onOccurWarning(int warn);

    public abstract void onOccurError(int error);

    public abstract void onPerformanceLow();

    public abstract void onPermormanceRecovery();

    public abstract void onConnectionLost();

    public abstract void onTryToReconnect();

    public abstract void onConnectionRecovery();
}
