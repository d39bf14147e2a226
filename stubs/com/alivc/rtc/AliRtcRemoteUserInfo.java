// Stand-in for Aliyun RTC (com.alivc.rtc with its bundled org.webrtc parts; not served by the registry). No RTC
// service is rebuilt here: joining a channel is answered with a failure code, so no remote user ever appears.
package com.alivc.rtc;

/** A remote user of the channel and the canvases their camera and screen share are drawn on. */
public class AliRtcRemoteUserInfo {
    private String userID;
    private String displayName;
    private AliRtcEngine.AliVideoCanvas cameraCanvas;
    private AliRtcEngine.AliVideoCanvas screenCanvas;

    public String getUserID() {
        return userID;
    }

    public String getDisplayName() {
        return displayName;
    }

    public AliRtcEngine.AliVideoCanvas getCameraCanvas() {
        return cameraCanvas;
    }

    public AliRtcEngine.AliVideoCanvas getScreenCanvas() {
        return screenCanvas;
    }

    void setCanvas(AliRtcEngine.AliVideoCanvas canvas, AliRtcEngine.AliRtcVideoTrack track) {
        if (track == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera || track == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackBoth) {
            cameraCanvas = canvas;
        }
        if (track == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen || track == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackBoth) {
            screenCanvas = canvas;
        }
    }
}
