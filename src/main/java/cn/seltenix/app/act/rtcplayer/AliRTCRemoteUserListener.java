/*
 * Handles actions on remote users in the RTC user list by calling the activity's rtcEngine.
 * onToggle changes the mirror mode of a remote user's camera or screen canvas and re-applies it,
 * and onAction shows that user's media statistics as a toast. In both methods, codes 1001 and 1002
 * select the camera track and the screen track.
 */
package cn.seltenix.app.act.rtcplayer;

import android.widget.Toast;

import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcRemoteUserInfo;

import cn.seltenix.app.list.adapter.ChartUserListAdapter;
import cn.seltenix.app.utils.StatsNames;

/**
 * Listener for remote user video toggle/action events.
 */
class AliRTCRemoteUserListener implements ChartUserListAdapter.ChartUserActionListener {

    final AliRTCPlayerActivity activity;

    AliRTCRemoteUserListener(AliRTCPlayerActivity aliRTCPlayerActivity) {
        this.activity = aliRTCPlayerActivity;
    }

    @Override
    public void onToggle(String remoteUserId, int toggleMediaType, boolean toClose) {
        // A user unknown to the engine, or one without a canvas for the chosen track, leaves the
        // view unchanged. Any other media type is ignored.
        AliRtcRemoteUserInfo info = activity.rtcEngine.getUserInfo(remoteUserId);
        // 1001: camera, 1002: screen share
        if (toggleMediaType == 1001) {
            if (info != null) {
                AliRtcEngine.AliVideoCanvas canvas = info.getCameraCanvas();
                if (canvas != null) {
                    // toClose true sets mirroring to all-enabled and false sets it to
                    // all-disabled. setRemoteViewConfig then applies the changed canvas to the
                    // camera track.
                    if (toClose) {
                        canvas.mirrorMode = AliRtcEngine.AliRtcRenderMirrorMode.AliRtcRenderMirrorModeAllEnabled;
                    } else {
                        canvas.mirrorMode = AliRtcEngine.AliRtcRenderMirrorMode.AliRtcRenderMirrorModeAllDisable;
                    }
                    activity.rtcEngine.setRemoteViewConfig(canvas, remoteUserId, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
                }
            }
        } else if (toggleMediaType == 1002) {
            if (info != null) {
                AliRtcEngine.AliVideoCanvas canvas = info.getScreenCanvas();
                if (canvas != null) {
                    if (toClose) {
                        canvas.mirrorMode = AliRtcEngine.AliRtcRenderMirrorMode.AliRtcRenderMirrorModeAllEnabled;
                    } else {
                        canvas.mirrorMode = AliRtcEngine.AliRtcRenderMirrorMode.AliRtcRenderMirrorModeAllDisable;
                    }
                    activity.rtcEngine.setRemoteViewConfig(canvas, remoteUserId, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen);
                }
            }
        }
    }

    @Override
    public void onAction(String uid, int action) {
        // Any action other than 1001 or 1002 queries with AliRtcVideoTrackNo.
        AliRtcEngine.AliRtcVideoTrack track = AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo;
        if (action == 1001) {
            track = AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera;
        } else if (action == 1002) {
            track = AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen;
        }
        if (activity.rtcEngine != null) {
            // The engine returns the statistics listed in StatsNames.names as a JSON string, which
            // is shown as a short toast. Nothing happens while rtcEngine is null.
            String json = activity.rtcEngine.getMediaInfoWithUserId(uid, track, StatsNames.names);
            Toast.makeText(activity, json, Toast.LENGTH_SHORT).show();
        }
    }
}
