/*
 * Runs the camera permission flow for the rebind activity. checkCameraPermission starts the camera
 * when camera and external-storage write are both held. Otherwise it either shows a rationale with
 * a request object or asks the system directly. onCameraPermissionResult handles the system's
 * answer for request code 22: it starts the camera on a full grant, and otherwise tells a plain
 * denial from never-ask-again by whether a rationale would still be shown.
 */
package cn.seltenix.app.act.user;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class OldUserRebindCameraPermissions {

    static void checkCameraPermission(OldUserRebindActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, cameraPermissions)) {
            activity.startCamera();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, cameraPermissions)) {
                activity.showCameraRationale(new OldUserRebindCameraRequest(activity));
            } else {
                // then we request the permission
                ActivityCompat.requestPermissions(activity, cameraPermissions, REQUEST_CAMERA_PERMISSION);
            }
        }
    }

    /**
     * Any other request code reaches default and is ignored.
     */
    static void onCameraPermissionResult(OldUserRebindActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                // verifyPermissions requires every entry to be granted, so granting the camera but
                // not storage counts as a denial.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.startCamera();
                } else {
                    // After a denial, shouldShowRequestPermissionRationale returns false once the
                    // user has chosen never ask again, which selects onCameraNeverAskAgain.
                    if (PermissionUtils.shouldShowRequestPermissionRationale(activity, cameraPermissions)) {
                        activity.onCameraDenied();
                    } else {
                        activity.onCameraNeverAskAgain();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final int REQUEST_CAMERA_PERMISSION = 22;
    private static final String[] cameraPermissions = new String[] {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request object handed to the rationale UI: proceed asks the system again with the same code,
     * and cancel reports a denial.
     */
    private static final class OldUserRebindCameraRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep the activity reachable; both methods do
         * nothing once it has been collected.
         */
        private final WeakReference<OldUserRebindActivity> activityRef;
        private OldUserRebindCameraRequest(OldUserRebindActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
        @Override
        public void proceed() {
            OldUserRebindActivity activity = this.activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, cameraPermissions, REQUEST_CAMERA_PERMISSION);
        }
        @Override
        public void cancel() {
            OldUserRebindActivity activity = this.activityRef.get();
            if (activity == null) return;
            activity.onCameraDenied();
        }
    }
}
