/*
 * Gates three actions of the daily-practice activity behind Android runtime permissions: starting
 * the camera, opening the gallery and relocating. Each with-method runs its action at once when
 * every permission in its array is held. When Android says a rationale should be shown, the method
 * hands the activity a PermissionRequest to finish the flow. Otherwise it asks the system
 * directly, using codes 6, 7 and 8. The activity must pass the system's answer to
 * onPermissionsResult, which maps each code back to the same action or to a tip.
 */
package cn.seltenix.app.act.groups;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class GroupsPermissions {
    /**
     * Both entries must be granted before startCamera runs, so the camera flow also needs storage
     * write access.
     */
    private static final String[] cameraPermissions =
            {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] storagePermissions =
            {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    private static final String[] locationPermissions =
            {"android.permission.ACCESS_COARSE_LOCATION"};

    /**
     * When the permissions are already held the action runs immediately; otherwise the outcome
     * arrives later through the rationale callbacks or through onPermissionsResult with code 6.
     */
    static void withCameraPermission(GroupsDailyPracticeActivity target) {
        boolean selfPermission = PermissionUtils.hasSelfPermissions(target, cameraPermissions);
        if (selfPermission) {
            target.startCamera();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
            target.showCameraRationale(new CameraPermissionRequest(target));
        } else {
            // Code 6 must match the camera case in onPermissionsResult and the code in
            // CameraPermissionRequest.proceed.
            ActivityCompat.requestPermissions(target, cameraPermissions, 6);
        }
    }
    static void withStoragePermission(GroupsDailyPracticeActivity target) {
        boolean selfPermission = PermissionUtils.hasSelfPermissions(target, storagePermissions);
        if (selfPermission) {
            target.openGallery();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, storagePermissions)) {
            target.showStorageRationale(new StoragePermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, storagePermissions, 7);
        }
    }

    static void withLocationPermission(GroupsDailyPracticeActivity target) {
        boolean selfPermission = PermissionUtils.hasSelfPermissions(target, locationPermissions);
        if (selfPermission) {
            target.relocate();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, locationPermissions)) {
            target.showLocationRationale(new LocationPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, locationPermissions, 8);
        }
    }

    /**
     * Must be forwarded from the activity's permission-result callback. Codes other than 6, 7 and
     * 8 fall to default and are ignored, so other requests on the same activity pass through
     * untouched.
     */
    static void onPermissionsResult(GroupsDailyPracticeActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 8:
                boolean locationGranted = PermissionUtils.verifyPermissions(grantResults);
                if (locationGranted) {
                    target.relocate();
                } else {
                    // This is checked after the denial. False means the system will no longer show
                    // its dialog because the user chose not to be asked again, and that leads to
                    // the denied tip; true leads to the refused tip.
                    boolean showLocationRationale =
                            PermissionUtils.shouldShowRequestPermissionRationale(target, locationPermissions);
                    if (!showLocationRationale) {
                        target.showLocationDeniedTip();
                    } else {
                        target.showLocationRefusedTip();
                    }
                }
                break;
            case 7:
                boolean storageGranted = PermissionUtils.verifyPermissions(grantResults);
                if (storageGranted) {
                    target.openGallery();
                } else {
                    boolean showStorageRationale =
                            PermissionUtils.shouldShowRequestPermissionRationale(target, storagePermissions);
                    if (!showStorageRationale) {
                        target.showStorageDeniedTip();
                    } else {
                        target.showStorageRefusedTip();
                    }
                }
                break;
            case 6:
                // verifyPermissions is true only when every result is granted. A granted camera
                // with denied storage write still takes the denied path.
                boolean cameraGranted = PermissionUtils.verifyPermissions(grantResults);
                if (cameraGranted) {
                    target.startCamera();
                } else {
                    boolean showCameraRationale =
                            PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions);
                    if (!showCameraRationale) {
                        target.showCameraDeniedTip();
                    } else {
                        target.showCameraRefusedTip();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Given to the activity's rationale UI, which calls proceed to show the system dialog or
     * cancel to give up.
     */
    private static final class CameraPermissionRequest implements PermissionRequest {
        /**
         * Weak, so a rationale dialog left open does not keep a finished activity in memory; once
         * the activity is collected, both callbacks do nothing.
         */
        private final WeakReference<GroupsDailyPracticeActivity> activityRef;

        private CameraPermissionRequest(GroupsDailyPracticeActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void cancel() {
            GroupsDailyPracticeActivity activity = activityRef.get();
            if (null == activity) return;
            // Cancelling from the rationale goes straight to the refused tip, with no system
            // request.
            activity.showCameraRefusedTip();
        }

        @Override
        public void proceed() {
            GroupsDailyPracticeActivity activity = activityRef.get();
            if (null == activity) return;
            // Re-requests with code 6 so the outcome reaches onPermissionsResult just like a
            // direct request.
            ActivityCompat.requestPermissions(activity, cameraPermissions, 6);
        }
    }

    /**
     * Same flow as the camera request, but with the storage array and code 7.
     */
    private static final class StoragePermissionRequest implements PermissionRequest {
        private final WeakReference<GroupsDailyPracticeActivity> activityRef;

        private StoragePermissionRequest(GroupsDailyPracticeActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void cancel() {
            GroupsDailyPracticeActivity activity = activityRef.get();
            if (null == activity) return;
            activity.showStorageRefusedTip();
        }

        @Override
        public void proceed() {
            GroupsDailyPracticeActivity activity = activityRef.get();
            if (null == activity) return;
            ActivityCompat.requestPermissions(activity, storagePermissions, 7);
        }
    }

    private static final class LocationPermissionRequest implements PermissionRequest {
        private final WeakReference<GroupsDailyPracticeActivity> activityRef;

        private LocationPermissionRequest(GroupsDailyPracticeActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void cancel() {
            GroupsDailyPracticeActivity activity = activityRef.get();
            if (null == activity) return;
            activity.showLocationRefusedTip();
        }

        @Override
        public void proceed() {
            GroupsDailyPracticeActivity activity = activityRef.get();
            if (null == activity) return;
            // Code 8 sends the outcome to the location case, which calls relocate on success.
            ActivityCompat.requestPermissions(activity, locationPermissions, 8);
        }
    }
}
