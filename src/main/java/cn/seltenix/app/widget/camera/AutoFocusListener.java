/*
 * Forwards each autofocus result from the camera to the container's focus indicator, as
 * showSuccess or showFailure, and drops the result when the container has no indicator.
 */
package cn.seltenix.app.widget.camera;

import android.hardware.Camera;

/**
 * Shows the focus result on the container's focus indicator.
 */
class AutoFocusListener implements Camera.AutoFocusCallback {
    final CameraContainer container;

    AutoFocusListener(CameraContainer container) {
        this.container = container;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (container.focusView == null) {
            return;
        }
        if (success) {
            container.focusView.showSuccess();
        } else {
            container.focusView.showFailure();
        }
    }
}
