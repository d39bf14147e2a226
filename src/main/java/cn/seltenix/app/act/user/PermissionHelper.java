/*
 * Runs the runtime permission flow for CompleteInfoActivity's camera and gallery actions. Each
 * check method runs the action at once when its whole permission pair is granted. Otherwise it
 * shows a rationale with a PermissionRequest that the activity can proceed or cancel, or asks the
 * system directly. Request code 0 is the camera pair and 1 is the storage pair.
 * handlePermissionResult must receive the results for those codes, so that the action runs after a
 * grant or a denial handler runs after a refusal.
 */
package cn.seltenix.app.act.user;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PermissionHelper {
    /**
     * Both permissions in a pair must be granted before the action runs; the camera pair includes
     * external storage writes as well.
     */
    private static final String[] CAMERA_PERMISSIONS = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] STORAGE_PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    static void showCameraWithPermissionCheck(CompleteInfoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
            target.startCamera();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
            target.showCameraRationale(new CameraRequest(target));
        } else {
            // Code 0 must match case 0 in handlePermissionResult, or the result is ignored.
            ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, 0);
        }
    }

    /**
     * Same three-way check as the camera path, but for the storage pair, leading to openGallery.
     */
    static void showStorageWithPermissionCheck(CompleteInfoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.openGallery();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
            target.showStorageRationale(new StorageRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, 1);
        }
    }

    static void handlePermissionResult(CompleteInfoActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0: // camera
                // Only a result granting every requested permission runs the camera.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // All permissions have been granted, show camera.
                    target.startCamera();
                } else {
                    // After a refusal, the rationale check chooses the handler:
                    // showCameraPermissionDenied when no rationale is to be shown,
                    // showCameraNeverAskHint otherwise; the storage case follows the same rule.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
                        target.showCameraPermissionDenied();
                    } else {
                        target.showCameraNeverAskHint();
                    }
                }
                break;
            case 1: // storage
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openGallery();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                        target.showPermissionDenied();
                    } else {
                        target.showPermissionNeverAskHint();
                    }
                }
                break;
            // Any other request code is ignored here.
            default:
                break;
        }
    }

    /**
     * Passed to the rationale UI. It holds the activity only weakly, and each callback does
     * nothing once the activity has been collected.
     */
    private static final class CameraRequest implements PermissionRequest {
        private final WeakReference<CompleteInfoActivity> weakTarget;

        private CameraRequest(CompleteInfoActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            CompleteInfoActivity target = weakTarget.get();
            if (target == null) return;
            // Proceeding issues the request again with code 0, so its result lands in the camera
            // case of handlePermissionResult.
            ActivityCompat.requestPermissions(target, PermissionHelper.CAMERA_PERMISSIONS, 0);
        }

        @Override
        public void cancel() {
            CompleteInfoActivity target = weakTarget.get();
            if (target == null) return;
            target.showCameraNeverAskHint();
        }
    }

    /**
     * Storage counterpart of CameraRequest; proceed uses code 1 and cancel shows the storage
     * never-ask hint.
     */
    private static final class StorageRequest implements PermissionRequest {
        private final WeakReference<CompleteInfoActivity> weakTarget;

        private StorageRequest(CompleteInfoActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            CompleteInfoActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PermissionHelper.STORAGE_PERMISSIONS, 1);
        }

        @Override
        public void cancel() {
            CompleteInfoActivity target = weakTarget.get();
            if (target == null) return;
            target.showPermissionNeverAskHint();
        }
    }
}
