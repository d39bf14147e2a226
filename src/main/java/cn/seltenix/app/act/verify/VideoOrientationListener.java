/*
 * Maps raw device orientation degrees to a camera rotation of 0, 90, 180 or 270 and pushes changes
 * to VideoRecordActivity.
 */
package cn.seltenix.app.act.verify;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * OrientationEventListener that updates the camera rotation
 * when the device orientation changes.
 */
class VideoOrientationListener extends OrientationEventListener {
    final VideoRecordActivity activity;

    VideoOrientationListener(VideoRecordActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // 46-135 gives 90, 136-225 gives 180 and 226-315 gives 270; 0-45, above 315 and negative
        // unknown values all give 0. For example, 200 gives 180.
        int newRotation = 0;
        if ((orientation < 0 || orientation > 45) && orientation <= 315) {
            if (orientation > 45 && orientation <= 135) {
                newRotation = 90;
            } else if (orientation > 135 && orientation <= 225) {
                newRotation = 180;
            } else if (orientation > 225 && orientation <= 315) {
                newRotation = 270;
            }
        }
        // Only a change of bucket updates the activity, so small tilts do not call
        // updateCameraRotation again.
        if (newRotation == activity.rotation) return;

        activity.rotation = newRotation;
        activity.updateCameraRotation();
    }
}
