/*
 * Gates the video activity's startVideo on storage, camera and audio permissions, using
 * PermissionsDispatcher utilities. requestVideoPermissions starts video at once when all
 * permissions are granted, shows a rationale when the system asks for one, and otherwise requests
 * them with REQUEST_PERMISSION_VIDEO. The activity must route its permission result to
 * onPermissionResult. That method starts video on a full grant or shows one of two toasts on
 * denial.
 */
package cn.seltenix.app.act.video;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PermissionHelper {
    private static final String[] PERMISSIONS = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.CAMERA",
            "android.permission.RECORD_AUDIO"
    };

    /**
     * Request code that ties the system request to the matching branch in onPermissionResult;
     * results carrying any other code are ignored.
     */
    private static final int REQUEST_PERMISSION_VIDEO = 0x023;

    static void requestVideoPermissions(YksVideoCameraActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            activity.startVideo();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
            activity.showRationaleDialog(new StartVideoPermissionRequest(activity));
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_PERMISSION_VIDEO);
        }
    }

    static void onPermissionResult(YksVideoCameraActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION_VIDEO:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.startVideo();
                } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
                    activity.showPermissionDeniedToast();
                } else {
                    activity.showPermissionDisabledToast();
                }
                break;
            default:
                break;
        }
    }

    private static final class StartVideoPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale dialog does not keep a destroyed activity alive. Both
         * callbacks return quietly once the activity has been collected.
         */
        private final WeakReference<YksVideoCameraActivity> activityRef;

        private StartVideoPermissionRequest(YksVideoCameraActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            YksVideoCameraActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_PERMISSION_VIDEO);
        }

        @Override
        public void cancel() {
            YksVideoCameraActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.showPermissionDeniedToast();
        }
    }
}
