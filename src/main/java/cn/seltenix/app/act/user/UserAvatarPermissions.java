/*
 * Runs the runtime-permission flow for the avatar screen, built on PermissionsDispatcher's
 * PermissionUtils and PermissionRequest. Camera and storage each follow the same steps: if the
 * permission is held, the action runs at once. If the system wants a rationale, the activity shows
 * one and gets a PermissionRequest. Otherwise the permission is requested directly. Results under
 * codes 31 and 32 go through onPermissionsResult, which either runs the action or picks a toast.
 */
package cn.seltenix.app.act.user;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class UserAvatarPermissions {
    /**
     * The camera group also asks for external-storage write, so every permission in both entries
     * has to be granted before startCamera runs.
     */
    private static final String[] cameraPermissions = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    static void checkCamera(UserAvatarActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, cameraPermissions)) {
            activity.startCamera();
            return;
        }
        // shouldShowRequestPermissionRationale is true when the user has already denied once
        // without choosing not to be asked again.
        if (PermissionUtils.shouldShowRequestPermissionRationale(activity, cameraPermissions)) {
            activity.showCameraRationale(new CameraPermissionRequest(activity));
            return;
        } else {
            ActivityCompat.requestPermissions(activity, cameraPermissions, 31);
            return;
        }
    }

    static void checkStorage(UserAvatarActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, storagePermissions)) {
            // Once storage access is granted, the action that runs is cleanUpTempFiles.
            activity.cleanUpTempFiles();
            return;
        }
        if (PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
            activity.showStorageRationale(new StoragePermissionRequest(activity));
            return;
        } else {
            ActivityCompat.requestPermissions(activity, storagePermissions, 32);
            return;
        }
    }

    /**
     * Any request code other than 31 or 32 is ignored.
     */
    static void onPermissionsResult(UserAvatarActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 31:
                // verifyPermissions succeeds only when every entry in grantResults is granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.startCamera();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, cameraPermissions)) {
                    activity.showCameraDeniedToast();
                } else {
                    activity.showCameraDisabledToast();
                }
                return;

            case 32:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.cleanUpTempFiles();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
                    activity.showSdCardDeniedToast();
                } else {
                    activity.showStorageDeniedToast();
                }
                return;
        }
    }

    private static final class CameraPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep a finished activity alive; once the
         * reference clears, cancel and proceed do nothing.
         */
        private final WeakReference<UserAvatarActivity> activityRef;

        @Override
        public void cancel() {
            UserAvatarActivity activity = activityRef.get();
            if (activity == null) {
                return;
            } else {
                // Declining the rationale shows the same toast as a denial that still allows a
                // rationale.
                activity.showCameraDisabledToast();
                return;
            }
        }

        @Override
        public void proceed() {
            UserAvatarActivity activity = activityRef.get();
            if (activity == null) {
                return;
            } else {
                // Requests again under code 31, so the answer comes back through the camera branch
                // of onPermissionsResult.
                ActivityCompat.requestPermissions(activity, UserAvatarPermissions.cameraPermissions, 31);
                return;
            }
        }

        private CameraPermissionRequest(UserAvatarActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

    }


    private static final class StoragePermissionRequest implements PermissionRequest {
        private final WeakReference<UserAvatarActivity> activityRef;

        @Override
        public void cancel() {
            UserAvatarActivity activity = activityRef.get();
            if (activity == null) {
                return;
            } else {
                activity.showStorageDeniedToast();
                return;
            }
        }

        @Override
        public void proceed() {
            UserAvatarActivity activity = activityRef.get();
            if (activity == null) {
                return;
            } else {
                // Uses code 32 so the answer reaches the storage branch.
                ActivityCompat.requestPermissions(activity, UserAvatarPermissions.storagePermissions, 32);
                return;
            }
        }

        private StoragePermissionRequest(UserAvatarActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

    }

}
