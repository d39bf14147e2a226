/*
 * Receives the RTC engine's channel-level callbacks for AliRTCPlayerActivity and passes the
 * relevant ones on. Connection loss and recovery, and network reports about the logged-in user,
 * post tasks to the UI thread. A successful join starts the foreground service. Errors go to
 * checkErrorCode, and subscribe and unsubscribe results go to dispatchRemoteTrack. Several other
 * callbacks only log. Work that starts services or posts tasks is wrapped in runOnUiThread, while
 * checkErrorCode and dispatchRemoteTrack are called directly on the callback's thread.
 */
package cn.seltenix.app.act.rtcplayer;

import android.content.Intent;
import android.os.Build;
import android.util.Log;

import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.service.RTCForegroundService;
import cn.seltenix.app.utils.StringUtils;

import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineEventListener;

class RtcEngineEventListener extends AliRtcEngineEventListener {
    final AliRTCPlayerActivity activity;

    RtcEngineEventListener(final AliRTCPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectionLost() {
        Log.d(AliRTCPlayerActivity.TAG, "\u8fde\u63a5\u4e22\u5931");
        this.activity.runOnUiThread(new ConnectionLostTask(this));
    }

    @Override
    public void onConnectionRecovery() {
        Log.d(AliRTCPlayerActivity.TAG, "\u8fde\u63a5\u5df2\u6062\u590d");
        this.activity.runOnUiThread(new ConnectionRecoveryTask(this));
    }

    @Override
    public void onJoinChannelResult(int result) {
        Log.d(AliRTCPlayerActivity.TAG, "\u52a0\u5165\u623f\u95f4\u7684\u56de\u8c03,\u7ed3\u679c\u7801:" + result);
        // The lambda captures result and runs on the UI thread; only 0 counts as a successful
        // join, and other codes start nothing.
        this.activity.runOnUiThread(() -> {
            if (result == 0) {
                // The intent is built once and kept on the activity. A later successful join
                // reuses it with the extras copied the first time.
                if (activity.serviceIntent == null) {
                    activity.serviceIntent = new Intent(activity.getApplicationContext(), RTCForegroundService.class);
                    activity.serviceIntent.putExtras(activity.extras);
                }
                // From Android O on, a service started from the background must use
                // startForegroundService, and the service must then call startForeground soon
                // after. Older versions use plain startService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity.startForegroundService(activity.serviceIntent);
                }
                else {
                    activity.startService(activity.serviceIntent);
                }
            }
        });
    }

    @Override
    public void onLeaveChannelResult(int result) {
        Log.d(AliRTCPlayerActivity.TAG, "\u79bb\u5f00\u623f\u95f4\u7684\u56de\u8c03,\u7ed3\u679c\u7801:" + result);
    }

    @Override
    public void onNetworkQualityChanged(String userId, AliRtcEngine.AliRtcNetworkQuality upQuality, AliRtcEngine.AliRtcNetworkQuality downQuality) {
        // Only ids equal to the logged-in user's id, or beginning with it followed by "_", count.
        // For example, user 123 matches "123_0" but not "1234_0".
        Long longUserId = YksUserBaseModel.getInstance().getUserId();
        if (!StringUtils.isBlank(userId)) {

            // A null logged-in id, as well as a blank userId, skips the warning entirely.
            if (longUserId != null && (userId.equals("" + longUserId) || userId.startsWith(longUserId + "_"))) {
                String Audioup = "";
                String mDisplayStrAudiodown = "";
                // Each direction gets its own text only when its quality value is 2 or more; a
                // value of 0 or 1 leaves that text empty.
                if (upQuality.getValue() > 1) {
                    Audioup = "上行网络不太稳定";
                }
                if (downQuality.getValue() > 1){
                    mDisplayStrAudiodown = "下行网络不太稳定";
                }

                String audio = "";
                // When both texts are set, they are joined with a newline. Otherwise plain
                // concatenation gives whichever one is set, or an empty string.
                if (Audioup.length() > 0 && mDisplayStrAudiodown.length() > 0) {
                    audio = Audioup + "\n" + mDisplayStrAudiodown;
                }
                else {
                    audio = Audioup + mDisplayStrAudiodown;
                }
                // The task is posted for every report about the logged-in user, whether or not
                // either direction crossed the threshold.
                this.activity.runOnUiThread(new NetworkWarningTask(this));
            }
        }
    }


    @Override
    public void onOccurError(int error) {
        Log.d(AliRTCPlayerActivity.TAG, "\u51fa\u73b0\u9519\u8bef\u7684\u56de\u8c03:" + error);
        // Called directly, not through runOnUiThread; checkErrorCode decides what the code means
        // for the activity.
        this.activity.checkErrorCode(error);
    }

    @Override
    public void onOccurWarning(int warn) {
        Log.d(AliRTCPlayerActivity.TAG, "\u51fa\u73b0\u8b66\u544a\u7684\u56de\u8c03:" + warn);
    }

    @Override
    public void onPerformanceLow() {
        Log.d(AliRTCPlayerActivity.TAG, "\u5f53\u524d\u8bbe\u5907\u6027\u80fd\u4e0d\u8db3");
    }

    @Override
    public void onPermormanceRecovery() {
        Log.d(AliRTCPlayerActivity.TAG, "\u5f53\u524d\u8bbe\u5907\u6027\u80fd\u6062\u590d");
    }

    @Override
    public void onPublishResult(int result, String id) {
        Log.d(AliRTCPlayerActivity.TAG, "\u63a8\u6d41\u7684\u56de\u8c03,\u7ed3\u679c\u7801:" + result + ";publishId:" + id);
    }

    @Override
    public void onSubscribeResult(String id, int result, AliRtcEngine.AliRtcVideoTrack track, AliRtcEngine.AliRtcAudioTrack audioTrack) {
        Log.d(AliRTCPlayerActivity.TAG, "\u8ba2\u9605\u6210\u529f\u7684\u56de\u8c03,\u7ed3\u679c\u7801:" + result + "\uff1buserid:" + id);
        // Only result 0 passes the granted audio and video tracks on; any other result is only
        // logged.
        if (0 == result) {
            this.activity.dispatchRemoteTrack(id, audioTrack, track);
        }
    }

    @Override
    public void onTryToReconnect() {
        Log.d(AliRTCPlayerActivity.TAG, "\u5c1d\u8bd5\u6062\u590d\u8fde\u63a5");
    }

    @Override
    public void onUnpublishResult(int result) {
        Log.d(AliRTCPlayerActivity.TAG, "\u53d6\u6d88\u53d1\u5e03\u672c\u5730\u6d41\u56de\u8c03,\u7ed3\u679c\u7801:" + result);
    }

    @Override
    public void onUnsubscribeResult(int result, String id) {
        Log.d(AliRTCPlayerActivity.TAG, "\u53d6\u6d88\u8ba2\u9605\u7684\u56de\u8c03,\u7ed3\u679c\u7801:" + result + "\uff1buserid:" + id);
        // Passed on as no audio and no video whatever the result code is.
        this.activity.dispatchRemoteTrack(id, AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackNo, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo);
    }
}
