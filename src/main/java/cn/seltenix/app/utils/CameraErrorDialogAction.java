package cn.seltenix.app.utils;

import android.app.Activity;

/**
 * Confirm action of the camera error dialog: the camera screen cannot work, so it is closed.
 */
class CameraErrorDialogAction implements Runnable {

    @Override
    public void run() {
        Activity activity = DeviceUtils.getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
