/*
 * Ties the camera's lifecycle to the preview surface. When the surface is created the camera is
 * opened, configured, bound to the surface and started; when it changes, the orientation is
 * reapplied; when it is destroyed, recording stops and the camera is released. Failures are
 * reported to the view with a numeric code.
 */
package cn.seltenix.app.widget.camera;

import android.view.SurfaceHolder;

import cn.seltenix.app.utils.CameraDialogUtils;

/**
 * SurfaceCallback 相机预览回调类。
 *
 */
class SurfaceCallback implements SurfaceHolder.Callback {
    final CameraView view;

    SurfaceCallback(CameraView view) {
        this.view = view;
    }

    /**
     * 打开摄像头并开始预览
     */
    private void openAndStartPreview() {
        try {
            if (view.camera == null) {
                // The camera is opened only if absent. Configuration, settings, the orientation
                // listener and display binding then run in that order, and any exception releases
                // the camera and disables recording.
                view.openCamera();
            }
            // 配置相机参数并获取预览尺寸
            view.previewSize = CameraHelper.configureCamera(view.camera);
            view.reapplySettings();
            // 激活当前屏幕的方向监听
            view.enableOrientationListener();
            // 设置预览的显示位置
            if (view.camera != null) {
                view.camera.setPreviewDisplay(view.getHolder());
            }
        } catch (Exception e) {
            // 报错
            view.reportError(187, e);
            e.printStackTrace();
            if (view.camera != null) {
                view.camera.release();
            }
            view.camera = null;
            // 摄像头不可用
            view.recordReady = false;
        }
        // 摄像头无法打开，显示相机设置框
        if (view.camera == null) {
            // A camera that is still null here shows the settings dialog and skips startPreview.
            view.recordReady = false;
            CameraDialogUtils.showCameraSettingsDialog();
            return;
        }
        try {
            // 开始预览
            view.camera.startPreview();
        } catch (Exception e) {
            // 报错
            view.reportError(201, e);
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // 摄像头方向
        view.applyOrientation();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // 打开摄像头
        openAndStartPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // 停止视频录制
        view.stopRecord();
        // 释放并停止, 关闭预览
        if (view.camera != null) {
            try {
                view.camera.stopPreview();
                view.camera.release();
            } catch (Exception e) {
                // 记录报错日志
                view.reportError(221, e);
                e.printStackTrace();
            } catch (Error error) {
                error.printStackTrace();
            }
            // The field is cleared even when stopping or releasing fails, so the next surface
            // creation opens a fresh camera.
            view.camera = null;
        }
    }
}
