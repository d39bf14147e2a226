/*
 * Camera autofocus callback that passes the result to the controller's focus image. It calls
 * showSuccess when focusing succeeded and showFailure otherwise, and ignores the camera argument.
 */
package cn.seltenix.app.widget.camera;

import android.hardware.Camera;

/**
 * AutoFocusResultListener 聚焦结果回调。
 *
 */
class AutoFocusResultListener implements Camera.AutoFocusCallback {
    final FocusController controller;

    AutoFocusResultListener(FocusController controller) {
        this.controller = controller;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // 显示聚焦成功或者失败
        if (success) {
            controller.focusView.showSuccess();
        } else {
            controller.focusView.showFailure();
        }
    }
}
