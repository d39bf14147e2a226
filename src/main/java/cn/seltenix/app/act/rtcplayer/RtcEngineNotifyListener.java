/*
 * Receives the RTC engine's per-participant notifications for AliRTCPlayerActivity. A newly
 * available remote track is subscribed and dispatched, and a remote unpublish is dispatched as no
 * tracks. Online and offline events go to the activity's toast and error methods, and a bye posts
 * ParticipantLeftTask with runOnUiThread. First-frame and first-packet-sent events post their
 * tasks through the WebRTC ThreadUtils helper instead of the activity. The remaining callbacks
 * only log.
 */
package cn.seltenix.app.act.rtcplayer;

import android.util.Log;

import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineNotify;

import org.webrtc.ali.ThreadUtils;
import org.webrtc.alirtcInterface.AliParticipantInfo;
import org.webrtc.alirtcInterface.AliStatusInfo;
import org.webrtc.alirtcInterface.AliSubscriberInfo;

class RtcEngineNotifyListener extends AliRtcEngineNotify {
    final AliRTCPlayerActivity activity;

    RtcEngineNotifyListener(final AliRTCPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBye(final int code) {
        Log.d(AliRTCPlayerActivity.TAG, "\u88ab\u670d\u52a1\u5668\u8e22\u51fa\u6216\u8005\u9891\u9053\u5173\u95ed\u65f6\u56de\u8c03\uff0c\u7c7b\u578b\uff1a" + code);
        // Any bye type code leads to the same result: views cleared and queue status requested.
        this.activity.runOnUiThread(new ParticipantLeftTask(this));
    }

    @Override
    public void onFirstFramereceived(final String userId, final String streamLabel, final String trackLabel, final int timeCost) {
        Log.d(AliRTCPlayerActivity.TAG, "\u9996\u5e27\u7684\u63a5\u6536\u56de\u8c03,callId\uff1a" + userId + ";s1:" + streamLabel + ";s2:" + trackLabel + ";\u65f6\u95f4\uff1a" + timeCost);
        // Posted through ThreadUtils rather than the activity's runOnUiThread; the task keeps this
        // listener, and through it the activity.
        ThreadUtils.runOnUiThread(new FirstFrameTask(this));
    }

    @Override
    public void onFirstPacketReceived(final String userId, final String streamLabel, final String trackLabel, final int timeCost) {
        Log.d(AliRTCPlayerActivity.TAG, "\u9996\u5305\u6570\u636e\u63a5\u6536\u6210\u529f");
    }

    @Override
    public void onFirstPacketSent(final String userId, final String streamLabel, final String trackLabel, final int timeCost) {
        Log.d(AliRTCPlayerActivity.TAG, "\u9996\u5305\u7684\u53d1\u9001\u56de\u8c03,callId\uff1a" + userId + ";s1:" + streamLabel + ";s2:" + trackLabel + ";\u65f6\u95f4\uff1a" + timeCost);
        ThreadUtils.runOnUiThread(new FirstPacketSentTask(this));
    }

    @Override
    public void onParticipantStatusNotify(final AliStatusInfo[] array, final int count) {
        Log.d(AliRTCPlayerActivity.TAG, "onParticipantStatusNotify,\u7ed3\u679c\uff1a" + count);
    }

    @Override
    public void onParticipantSubscribeNotify(final AliSubscriberInfo[] array, final int count) {
        Log.d(AliRTCPlayerActivity.TAG, "\u8ba2\u9605\u4fe1\u606f\uff0c\u4eba\u6570\uff1a" + count);
    }

    @Override
    public void onParticipantUnsubscribeNotify(final AliParticipantInfo[] array, final int count) {
        Log.d(AliRTCPlayerActivity.TAG, "\u53d6\u6d88\u8ba2\u9605\u4fe1\u606f\u56de\u8c03");
    }

    @Override
    public void onRemoteTrackAvailableNotify(final String userId, final AliRtcEngine.AliRtcAudioTrack aliRtcAudioTrack, final AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack) {
        Log.d(AliRTCPlayerActivity.TAG, "\u8fdc\u7aef\u7528\u6237\u53d1\u5e03\u97f3\u89c6\u9891\u6d41\u53d8\u5316\u901a\u77e5\uff0c\u7ed3\u679c\uff1a" + userId);
        // Subscription is requested before the track pair is dispatched, and both calls run on the
        // callback's own thread.
        this.activity.subscribeRemote(userId);
        this.activity.dispatchRemoteTrack(userId, aliRtcAudioTrack, aliRtcVideoTrack);
    }

    @Override
    public void onRemoteUserOffLineNotify(final String userId) {
        Log.d(AliRTCPlayerActivity.TAG, "\u8fdc\u7aef\u7528\u6237\u4e0b\u7ebf\u901a\u77e5\uff0c\u7ed3\u679c\uff1a" + userId);
        // Only the user id is passed on; how it is shown is left to showErrorOnUi.
        this.activity.showErrorOnUi(userId);
    }

    @Override
    public void onRemoteUserOnLineNotify(final String userId) {
        Log.d(AliRTCPlayerActivity.TAG, "\u8fdc\u7aef\u7528\u6237\u4e0a\u7ebf\u901a\u77e5\uff0c\u7ed3\u679c\uff1a" + userId);
        // Only the user id is passed on; how it is shown is left to showToastOnUi.
        this.activity.showToastOnUi(userId);
    }

    @Override
    public void onRemoteUserUnPublish(final AliRtcEngine aliRtcEngine, final String userId) {
        Log.d(AliRTCPlayerActivity.TAG, "\u8fdc\u7aef\u7528\u6237\u505c\u6b62\u53d1\u5e03\u901a\u77e5\uff0c\u5904\u4e8eOB\uff08observer\uff09\u72b6\u6001\uff0c\u7ed3\u679c\uff1a" + userId);
        // A user who stops publishing is passed on as no audio and no video, the same pair
        // onUnsubscribeResult sends.
        this.activity.dispatchRemoteTrack(userId, AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackNo, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo);
    }

    @Override
    public void onSubscribeChangedNotify(final String userId, final AliRtcEngine.AliRtcAudioTrack aliRtcAudioTrack, final AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack) {
        Log.d(AliRTCPlayerActivity.TAG, "\u8ba2\u9605\u6d41\u56de\u8c03\uff0c\u53ef\u4ee5\u505aUI\u53ca\u6570\u636e\u7684\u66f4\u65b0\uff0c\u7ed3\u679c\uff1a" + userId);
    }
}
