/*
 * Connects the remote video of a user whose id ends in "_1" to render canvases and rearranges the
 * activity's layouts. It gets the user's info from the engine, makes canvases with createCanvas
 * for the given track kind and registers each one with setRemoteViewConfig. The first run, tracked
 * by localViewInMain, clears the current admin surface and moves the local preview into
 * localLayout. Later runs rebuild chartUser from this run's canvases and put its camera surface
 * into adminSurfaceLayout.
 */
package cn.seltenix.app.act.rtcplayer;

import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcRemoteUserInfo;

class UpdateRemoteDisplayTask implements Runnable {
    final AliRTCPlayerActivity activity;
    final AliRtcEngine.AliRtcVideoTrack track;
    final String userId;

    UpdateRemoteDisplayTask(final AliRTCPlayerActivity activity, final String userId, final AliRtcEngine.AliRtcVideoTrack track) {
        this.activity = activity;
        this.userId = userId;
        this.track = track;
    }

    @Override
    public void run() {
        if (this.activity.rtcEngine == null) {
            return;
        }
        // Other ids, such as "42_0", are ignored, so only "_1" users get remote views here.
        if (!this.userId.endsWith("_1")) {
            return;
        }
        final AliRtcRemoteUserInfo userInfo = this.activity.rtcEngine.getUserInfo(this.userId);
        // Without engine info for the user nothing is configured, and the layouts are left as they
        // are.
        if (userInfo == null) {
            Log.e(AliRTCPlayerActivity.TAG, "updateRemoteDisplay remoteUserInfo = null, uid = " + this.userId);
            return;
        }
        // The user's existing canvases are read once and handed to createCanvas in the branches
        // below.
        final AliRtcEngine.AliVideoCanvas mCameraCanvas = userInfo.getCameraCanvas();
        final AliRtcEngine.AliVideoCanvas mScreenCanvas = userInfo.getScreenCanvas();
        AliRtcEngine.AliVideoCanvas cameraCanvas;
        AliRtcEngine.AliVideoCanvas screenCanvas = null;
        // Track No leaves both canvases null and registers nothing, but the layout step below
        // still runs.
        if (this.track == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo) {
            screenCanvas = null;
            cameraCanvas = null;
        }
        else {
            if (this.track == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera) {
                final AliRtcEngine.AliVideoCanvas canvas = this.activity.createCanvas(mCameraCanvas);
                this.activity.rtcEngine.setRemoteViewConfig(canvas, this.userId, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
                screenCanvas = null;
                cameraCanvas = canvas;
            }
            else if (this.track == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen) {
                screenCanvas = this.activity.createCanvas(mScreenCanvas);
                this.activity.rtcEngine.setRemoteViewConfig(screenCanvas, this.userId, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen);
                cameraCanvas = null;
            }
            else {
                // Any track kind other than No, Camera, Screen or Both returns before the layout
                // step. Both registers a camera canvas and a screen canvas under the same user id.
                if (this.track != AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackBoth) {
                    return;
                }
                cameraCanvas = this.activity.createCanvas(mCameraCanvas);
                this.activity.rtcEngine.setRemoteViewConfig(cameraCanvas, this.userId, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
                screenCanvas = this.activity.createCanvas(mScreenCanvas);
                this.activity.rtcEngine.setRemoteViewConfig(screenCanvas, this.userId, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen);
            }
        }
        if (!this.activity.localViewInMain) {
            // first call: move the local preview into the main layout
            this.activity.localViewInMain = true;
            // chartUser must already be set here, because its surface's parent is read with no
            // null check.
            final ViewParent parent = this.activity.chartUser.mCameraSurface.getParent();
            // Emptying the parent FrameLayout detaches the surface so it can be added elsewhere.
            // adminSurfaceLayout is cleared as well, even when it is a different layout.
            if (parent != null) {
                if (parent instanceof FrameLayout) {
                    ((FrameLayout)parent).removeAllViews();
                }
                this.activity.adminSurfaceLayout.removeAllViews();
            }
            // Turns off on-top Z ordering for the local surface before it becomes the full-size
            // view.
            this.activity.localView.setZOrderOnTop(false);
            final ViewParent localParent = this.activity.localView.getParent();
            if (localParent != null) {
                if (localParent instanceof FrameLayout) {
                    ((FrameLayout)localParent).removeAllViews();
                }
                this.activity.localLayout.removeAllViews();
            }
            // Added with MATCH_PARENT in both directions, so the local preview fills localLayout.
            this.activity.localLayout.addView(this.activity.localView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        else {
            // The old admin surface is removed before chartUser is rebuilt from this run's
            // canvases, which are both null for track No.
            this.activity.adminSurfaceLayout.removeAllViews();
            final AliRTCPlayerActivity activity = this.activity;
            activity.chartUser = activity.buildChartUser(userInfo, cameraCanvas, screenCanvas);
            // When buildChartUser gives no camera surface, the layouts keep their visibility and
            // adminSurfaceLayout stays empty.
            if (this.activity.chartUser.mCameraSurface != null) {
                this.activity.adminLayout.setVisibility(View.VISIBLE);
                this.activity.adminSurfaceLayout.setVisibility(View.VISIBLE);
                final ViewParent cameraParent = this.activity.chartUser.mCameraSurface.getParent();
                // The surface may still sit in another FrameLayout; a view that has a parent
                // cannot be added again, so that parent is emptied first.
                if (cameraParent != null && cameraParent instanceof FrameLayout) {
                    ((FrameLayout)cameraParent).removeAllViews();
                }
                this.activity.adminSurfaceLayout.addView(this.activity.chartUser.mCameraSurface, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        }
    }
}
