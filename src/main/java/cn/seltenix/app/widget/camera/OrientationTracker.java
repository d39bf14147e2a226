/*
 * Turns raw device orientation angles into one of 0, 90, 180 or 270. It tells the view to reapply
 * its camera orientation only when that bucket changes, so movement inside a bucket causes no
 * work.
 */
package cn.seltenix.app.widget.camera;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * OrientationTracker 方向追踪类。
 *
 */
class OrientationTracker extends OrientationEventListener {
    final CameraView view;

    OrientationTracker(CameraView view, Context context) {
        super(context);
        this.view = view;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // 未知方向时按 0 处理
        int uiOrientation = 0;
        // Each bucket spans 90 degrees around its value, e.g. 50 gives 90 and 320 gives 0.
        // Negative input matches no bucket and keeps 0.
        if ((orientation >= 0 && orientation <= 45) || orientation > 315) {
            uiOrientation = 0;
        } else if (orientation > 45 && orientation <= 135) {
            uiOrientation = 90;
        } else if (orientation > 135 && orientation <= 225) {
            uiOrientation = 180;
        } else if (orientation > 225 && orientation <= 315) {
            uiOrientation = 270;
        }
        // 如果两次方向一致,直接返回
        if (uiOrientation == this.view.cameraOrientation) {
            return;
        }
        // 记录当前角度
        this.view.cameraOrientation = uiOrientation;
        // 重新设置摄像头方向
        this.view.applyOrientation();
    }
}
