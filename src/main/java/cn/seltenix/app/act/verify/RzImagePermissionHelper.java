/*
 * Requests camera and external storage write permission for RzImageActivity and calls its
 * startCamera once both are held. requestCameraPermission either starts at once, asks the activity
 * to show a rationale with a request object, or asks the system directly.
 * handleCameraPermissionResult must be given the activity's permission results to finish the flow.
 */
package cn.seltenix.app.act.verify;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class RzImagePermissionHelper {
    /**
     * Links the system request to the result handler; results carrying any other code are ignored
     * there.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 25;
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    static void requestCameraPermission(RzImageActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            activity.startCamera();
            return;
        }
        if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
            activity.showCameraRationale(new RzImagePermissionRequest(activity));
            return;
        }
        ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CAMERA_PERMISSION);
    }

    static void handleCameraPermissionResult(RzImageActivity activity, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CAMERA_PERMISSION) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.startCamera();
            return;
        }
        // A denial with no rationale left to show is treated as permanent and routed to
        // showCameraDisabled; a plain denial goes to showCameraDenied.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
            activity.showCameraDisabled();
            return;
        }
        activity.showCameraDenied();
    }

    private static final class RzImagePermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep the activity alive; proceed and cancel
         * do nothing once it has been collected.
         */
        private final WeakReference<RzImageActivity> requestRef;

        private RzImagePermissionRequest(RzImageActivity activity) {
            requestRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            RzImageActivity activity = requestRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CAMERA_PERMISSION);
        }

        @Override
        public void cancel() {
            RzImageActivity activity = requestRef.get();
            if (activity == null) {
                return;
            }
            activity.showCameraDenied();
        }
    }
}
