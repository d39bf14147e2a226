// Stand-in for Aliyun RTC (com.alivc.rtc with its bundled org.webrtc parts; not served by the registry). No RTC
// service is rebuilt here: joining a channel is answered with a failure code, so no remote user ever appears.
package com.alivc.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import org.webrtc.sdk.SophonSurfaceView;

import java.util.LinkedHashMap;
import java.util.Map;

/** One engine per process. Calls return 0 when accepted; results of channel requests come to the listener. */
public class AliRtcEngine {
    /** Result of a request that needs the RTC service, which is not available here. */
    public static final int ERR_NO_SERVICE = 0x01100001;
    /** Result of a request about a user who is not in the channel. */
    public static final int ERR_NO_USER = 0x01100002;

    /**
     * AliRtcAudioTrack keeps only its no-track value in this stub, while the Aliyun engine also
     * names a microphone track.
     */
    public enum AliRtcAudioTrack { AliRtcAudioTrackNo }

    public enum AliRtcVideoTrack { AliRtcVideoTrackNo, AliRtcVideoTrackCamera, AliRtcVideoTrackScreen, AliRtcVideoTrackBoth }

    public enum AliRtcRenderMode { AliRtcRenderModeAuto }

    public enum AliRtcRenderMirrorMode { AliRtcRenderMirrorModeOnlyFront, AliRtcRenderMirrorModeAllEnabled, AliRtcRenderMirrorModeAllDisable }

    public enum AliRtcOrientationMode { AliRtcOrientationModePortrait, AliRtcOrientationModeLandscapeLeft }

    /** Link quality: 0 excellent … 5 disconnected, 6 unknown. */
    public enum AliRtcNetworkQuality {
        AlivcRtcNetworkQualityExcellent(0), AlivcRtcNetworkQualityGood(1), AlivcRtcNetworkQualityPoor(2),
        AlivcRtcNetworkQualityBad(3), AlivcRtcNetworkQualityVeryBad(4), AlivcRtcNetworkQualityDisconnect(5),
        AlivcRtcNetworkQualityUnknow(6);

        private final int value;

        AliRtcNetworkQuality(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Where and how a video is drawn. */
    public static class AliVideoCanvas {
        public SophonSurfaceView view;
        public AliRtcRenderMode renderMode = AliRtcRenderMode.AliRtcRenderModeAuto;
        public AliRtcRenderMirrorMode mirrorMode = AliRtcRenderMirrorMode.AliRtcRenderMirrorModeOnlyFront;
    }

    private static AliRtcEngine instance;
    private static int h5CompatibleMode;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, AliRtcRemoteUserInfo> remoteUsers = new LinkedHashMap<>();
    private AliRtcEngineEventListener eventListener;
    private AliRtcEngineNotify notify;
    private AliVideoCanvas localCanvas;
    private AliRtcOrientationMode orientationMode = AliRtcOrientationMode.AliRtcOrientationModePortrait;
    private boolean highDefinitionPreview;
    private boolean speakerphone;
    private boolean autoPublish = true;
    private boolean autoSubscribe = true;
    private boolean previewing;
    private boolean capturingAudio;
    private boolean playingAudio;
    private boolean inChannel;
    private int cameraType;
    private int recordingVolume = 100;
    private int playoutVolume = 100;
    private int accompanyPlayoutVolume = 50;
    private int accompanyPublishVolume = 50;

    private AliRtcEngine() {
    }

    public static synchronized AliRtcEngine getInstance(Context context) {
        if (instance == null) {
            instance = new AliRtcEngine();
        }
        return instance;
    }

    /** 1 lets web (H5) clients join the same channels. */
    public static void setH5CompatibleMode(int mode) {
        h5CompatibleMode = mode;
    }

    public void setRtcEngineEventListener(AliRtcEngineEventListener l) {
        eventListener = l;
    }

    public void setRtcEngineNotify(AliRtcEngineNotify n) {
        notify = n;
    }

    /**
     * The device settings from here to the volume setters are only stored: no audio route, camera
     * or level changes, which the Aliyun engine does apply.
     */
    public int enableHighDefinitionPreview(boolean enable) {
        highDefinitionPreview = enable;
        return 0;
    }

    public int enableSpeakerphone(boolean enable) {
        speakerphone = enable;
        return 0;
    }

    public int setDeviceOrientationMode(AliRtcOrientationMode mode) {
        orientationMode = mode;
        return 0;
    }

    /** 0 front camera, 1 back camera, before the preview starts. */
    public int setPreCameraType(int type) {
        cameraType = type;
        return 0;
    }

    public int switchCamera() {
        cameraType = cameraType == 0 ? 1 : 0;
        return 0;
    }

    public int setRecordingVolume(int volume) {
        recordingVolume = Math.max(0, Math.min(volume, 400));
        return 0;
    }

    public int setPlayoutVolume(int volume) {
        playoutVolume = Math.max(0, Math.min(volume, 400));
        return 0;
    }

    public int getAudioAccompanyPlayoutVolume() {
        return accompanyPlayoutVolume;
    }

    public int getAudioAccompanyPublishVolume() {
        return accompanyPublishVolume;
    }

    public int setLocalViewConfig(AliVideoCanvas canvas, AliRtcVideoTrack track) {
        localCanvas = canvas;
        return 0;
    }

    /**
     * Only records whether a canvas was set; no camera opens and nothing is drawn on the canvas
     * view, unlike the Aliyun engine.
     */
    public int startPreview() {
        previewing = localCanvas != null;
        return previewing ? 0 : ERR_NO_SERVICE;
    }

    public int stopPreview() {
        previewing = false;
        return 0;
    }

    public int startAudioCapture() {
        capturingAudio = true;
        return 0;
    }

    public int stopAudioCapture() {
        capturingAudio = false;
        return 0;
    }

    public int startAudioPlayer() {
        playingAudio = true;
        return 0;
    }

    public int stopAudioPlayer() {
        playingAudio = false;
        return 0;
    }

    public int setAutoPublishSubscribe(boolean autoPub, boolean autoSub) {
        autoPublish = autoPub;
        autoSubscribe = autoSub;
        return 0;
    }

    /** Asks to join the channel; the answer comes to onJoinChannelResult (0 = joined). */
    public int joinChannel(AliRtcAuthInfo authInfo, String displayName) {
        // authInfo and displayName are ignored, and inChannel is never set true, so remoteUsers
        // stays empty and every per-user call below answers ERR_NO_USER.
        main.post(new Runnable() {
            @Override
            public void run() {
                inChannel = false;
                if (eventListener != null) {
                    eventListener.onJoinChannelResult(ERR_NO_SERVICE);
                }
            }
        });
        return 0;
    }

    public int leaveChannel() {
        final boolean was = inChannel;
        inChannel = false;
        remoteUsers.clear();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (eventListener != null) {
                    eventListener.onLeaveChannelResult(was ? 0 : ERR_NO_SERVICE);
                }
            }
        });
        return 0;
    }

    public AliRtcRemoteUserInfo getUserInfo(String userId) {
        return remoteUsers.get(userId);
    }

    public int setRemoteViewConfig(AliVideoCanvas canvas, String userId, AliRtcVideoTrack track) {
        AliRtcRemoteUserInfo user = remoteUsers.get(userId);
        if (user == null) {
            return ERR_NO_USER;
        }
        user.setCanvas(canvas, track);
        return 0;
    }

    public int configRemoteAudio(String userId, boolean enable) {
        return remoteUsers.containsKey(userId) ? 0 : ERR_NO_USER;
    }

    public int configRemoteCameraTrack(String userId, boolean master, boolean enable) {
        return remoteUsers.containsKey(userId) ? 0 : ERR_NO_USER;
    }

    public int configRemoteScreenTrack(String userId, boolean enable) {
        return remoteUsers.containsKey(userId) ? 0 : ERR_NO_USER;
    }

    /** Subscribes to a user's configured streams; the answer comes to onSubscribeResult. */
    public int subscribe(final String userId) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (eventListener != null) {
                    eventListener.onSubscribeResult(userId, remoteUsers.containsKey(userId) ? 0 : ERR_NO_USER,
                            AliRtcVideoTrack.AliRtcVideoTrackNo, AliRtcAudioTrack.AliRtcAudioTrackNo);
                }
            }
        });
        return 0;
    }

    /** The named statistics of one of a user's tracks, as a JSON object ("{}" for an unknown user). */
    public String getMediaInfoWithUserId(String userId, AliRtcVideoTrack track, String[] keys) {
        if (!remoteUsers.containsKey(userId) || keys == null) {
            return "{}";
        }
        // Every requested key gets the string "0"; this stub gathers no statistics, where the
        // Aliyun engine reports measured values.
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < keys.length; i++) {
            sb.append(i == 0 ? "" : ",").append('"').append(keys[i]).append("\":\"0\"");
        }
        return sb.append('}').toString();
    }

    /** Leaves the channel if needed and frees the engine; getInstance then makes a new one. */
    public void destroy() {
        previewing = false;
        capturingAudio = false;
        playingAudio = false;
        remoteUsers.clear();
        eventListener = null;
        notify = null;
        synchronized (AliRtcEngine.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
