/*
 * Gates the group-creation screen's camera and gallery actions behind runtime permissions. Each
 * request method runs its action at once when every permission in its set is held. Otherwise it
 * shows a rationale when Android asks for one, or asks the system directly with request code 4
 * (camera) or 5 (storage). The activity must forward its permission result to onPermissionResult,
 * which matches those same codes. The rationale's PermissionRequest objects hold the activity
 * weakly and ask again with the same code on proceed.
 */
package cn.seltenix.app.act.groups;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CreatePermissions {
    /**
     * Taking a photo needs storage write access as well as the camera, so both must be granted
     * before startCamera runs.
     */
    private static final String[] CAMERA_PERMISSIONS = new String[]{
            "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    /**
     * Opening the gallery needs both storage write and storage read.
     */
    private static final String[] STORAGE_PERMISSIONS = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
    };

    static void requestCameraPermission(GroupsCreateActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
            activity.startCamera();
            return;
        }
        // True when the user has refused any permission in the set without opting out of further
        // prompts; the rationale dialog then calls proceed or cancel.
        if (PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS)) {
            activity.showCameraRationale(new CreateCameraPermissionRequest(activity));
            return;
        }
        // Code 4 must stay equal to the case in onPermissionResult and to the code used by
        // CreateCameraPermissionRequest.proceed.
        ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, 4);
    }

    static void requestStoragePermission(GroupsCreateActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
            activity.openGallery();
            return;
        }
        if (PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
            activity.showStorageRationale(new CreateStoragePermissionRequest(activity));
            return;
        }
        ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, 5);
    }

    /**
     * Codes other than 4 and 5 are ignored. After a refusal, a false rationale check means Android
     * will not prompt again, so a different toast is shown than for an ordinary refusal.
     */
    static void onPermissionResult(GroupsCreateActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 4:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.startCamera();
                    return;
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS)) {
                    activity.showCameraNeverAskAgainToast();
                    return;
                } else {
                    activity.showCameraDeniedToast();
                    return;
                }
            case 5:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.openGallery();
                    return;
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
                    activity.showStorageDeniedToast();
                    return;
                } else {
                    activity.showStorageRequestDeniedToast();
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Holds the activity weakly so a rationale dialog that outlives it does not keep it alive;
     * both callbacks do nothing once it has been collected.
     */
    private static final class CreateCameraPermissionRequest implements PermissionRequest {
        private final WeakReference<GroupsCreateActivity> activityRef;

        private CreateCameraPermissionRequest(GroupsCreateActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            GroupsCreateActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, CreatePermissions.CAMERA_PERMISSIONS, 4);
        }

        @Override
        public void cancel() {
            GroupsCreateActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            activity.showCameraDeniedToast();
        }
    }

    private static final class CreateStoragePermissionRequest implements PermissionRequest {
        private final WeakReference<GroupsCreateActivity> activityRef;

        private CreateStoragePermissionRequest(GroupsCreateActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            GroupsCreateActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, CreatePermissions.STORAGE_PERMISSIONS, 5);
        }

        @Override
        public void cancel() {
            GroupsCreateActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            activity.showStorageRequestDeniedToast();
        }
    }
}
