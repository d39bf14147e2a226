/*
 * Runs the camera and storage permission flows for the profile screen. Each check method acts
 * straight away when all its permissions are held. Otherwise it shows a rationale with a request
 * object when the system says to, or asks the system directly. onPermissionResult tells the two
 * flows apart by request code and chooses a follow-up for a full grant, a plain denial or
 * never-ask-again. Both flows include external-storage write, so a grant made in one flow can
 * cover part of the other.
 */
package cn.seltenix.app.act.user;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ProfilePermissions {

    /**
     * Needs camera and storage write together, so if either is missing the rationale or request
     * covers both.
     */
    static void checkCameraPermission(ProfileActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, cameraPermissions)) {
            activity.startCamera();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, cameraPermissions)) {
                activity.showCameraRationale(new ProfileCameraRequest(activity));
            } else {
                // then we request the permission
                ActivityCompat.requestPermissions(activity, cameraPermissions, REQUEST_CAMERA_PERMISSION);
            }
        }
    }

    /**
     * Needs storage write and read; when both are held it opens the gallery instead of the camera.
     */
    static void checkStoragePermission(ProfileActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, storagePermissions)) {
            activity.startGallery();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
                activity.showStorageRationale(new ProfileStorageRequest(activity));
            } else {
                // then we request the permission
                ActivityCompat.requestPermissions(activity, storagePermissions, REQUEST_STORAGE_PERMISSION);
            }
        }
    }

    static void onPermissionResult(ProfileActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                // verifyPermissions needs every entry granted, so a partial grant takes the denial
                // branch.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.startCamera();
                } else {
                    // A true rationale after a denial means a plain denial and gives
                    // showEmptyToastOne, the same as cancelling the camera rationale; a false one
                    // marks never-ask-again and gives showCameraPermissionDenied.
                    if (PermissionUtils.shouldShowRequestPermissionRationale(activity, cameraPermissions)) {
                        activity.showEmptyToastOne();
                    } else {
                        activity.showCameraPermissionDenied();
                    }
                }
                break;
            case REQUEST_STORAGE_PERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.startGallery();
                } else {
                    // Same split as the camera branch: a plain denial gives showEmptyToastTwo,
                    // matching a cancelled storage rationale.
                    if (PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
                        activity.showEmptyToastTwo();
                    } else {
                        // never ask again is on
                        activity.showEmptyToastThree();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The two codes must differ because they are case labels in the same switch.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 23;
    private static final int REQUEST_STORAGE_PERMISSION = 24;
    private static final String[] cameraPermissions = new String[] {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] storagePermissions = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Rationale request for the camera flow: proceed asks the system again, and cancel shows the
     * same toast as a plain camera denial.
     */
    private static final class ProfileCameraRequest implements PermissionRequest {
        /**
         * Weak reference so a pending rationale does not hold the activity; once it is collected,
         * both methods return without acting.
         */
        private final WeakReference<ProfileActivity> activityRef;
        private ProfileCameraRequest(ProfileActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
        @Override
        public void proceed() {
            ProfileActivity activity = this.activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, cameraPermissions, REQUEST_CAMERA_PERMISSION);
        }
        @Override
        public void cancel() {
            ProfileActivity activity = this.activityRef.get();
            if (activity == null) return;
            activity.showEmptyToastOne();
        }
    }

    /**
     * Storage counterpart of the camera request: proceed asks again for the storage permissions,
     * and cancel falls back to showEmptyToastTwo.
     */
    private static final class ProfileStorageRequest implements PermissionRequest {
        private final WeakReference<ProfileActivity> activityRef;
        private ProfileStorageRequest(ProfileActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
        @Override
        public void proceed() {
            ProfileActivity activity = this.activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, storagePermissions, REQUEST_STORAGE_PERMISSION);
        }
        @Override
        public void cancel() {
            ProfileActivity activity = this.activityRef.get();
            if (activity == null) return;
            activity.showEmptyToastTwo();
        }
    }
}
