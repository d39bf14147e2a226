/*
 * Runtime permission gate for the post screen's camera, gallery and location features. Each
 * request method runs the action at once when the whole permission set is held. Otherwise it shows
 * the matching rationale when Android wants one, or asks the system directly with code 11
 * (camera), 12 (storage) or 13 (location). The activity must pass its permission results to
 * onPermissionResult, which dispatches on those codes. Each rationale gets a PermissionRequest
 * that holds the activity weakly and repeats the request with the same code.
 */
package cn.seltenix.app.act.groups;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PostAddPermissions {
    /**
     * Taking a photo also needs storage write access, so startCamera runs only when both are held.
     */
    private static final String[] CAMERA_PERMISSIONS = new String[]{
            "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    /**
     * Opening the gallery picker needs storage write and read.
     */
    private static final String[] STORAGE_PERMISSIONS = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
    };
    /**
     * Only coarse location is requested; relocate runs once this single permission is held.
     */
    private static final String[] LOCATION_PERMISSIONS = new String[]{
            "android.permission.ACCESS_COARSE_LOCATION"
    };

    /**
     * Code 11 ties this request, PostAddCameraPermissionRequest.proceed and case 11 together;
     * changing one without the others drops the result.
     */
    static void requestCameraPermission(GroupsPostAddActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
            activity.startCamera();
            return;
        }
        if (PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS)) {
            activity.showCameraRationale(new PostAddCameraPermissionRequest(activity));
            return;
        }
        ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, 11);
    }

    /**
     * Code 12 leads to openGalleryPicker when granted, either here or from case 12.
     */
    static void requestStoragePermission(GroupsPostAddActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
            activity.openGalleryPicker();
            return;
        }
        if (PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
            activity.showGalleryRationale(new PostAddStoragePermissionRequest(activity));
            return;
        }
        ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, 12);
    }

    /**
     * Started from the location checkbox; code 13 leads to relocate when granted.
     */
    static void requestLocationPermission(GroupsPostAddActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, LOCATION_PERMISSIONS)) {
            activity.relocate();
            return;
        }
        if (PermissionUtils.shouldShowRequestPermissionRationale(activity, LOCATION_PERMISSIONS)) {
            activity.showLocationRationale(new PostAddLocationPermissionRequest(activity));
            return;
        }
        ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, 13);
    }

    /**
     * A grant runs the feature. A refusal where the rationale check is now false means Android
     * will not prompt again and gets the "denied" message. A refusal that can still be asked again
     * gets the "refused" message.
     */
    static void onPermissionResult(GroupsPostAddActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 11:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.startCamera();
                    return;
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS)) {
                    activity.showCameraDenied();
                    return;
                } else {
                    activity.showCameraRequestRefused();
                    return;
                }
            case 12:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.openGalleryPicker();
                    return;
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
                    // Storage uses showStorageDenied as its no-more-prompts message.
                    activity.showStorageDenied();
                    return;
                } else {
                    activity.showStorageRequestRefused();
                    return;
                }
            // Location follows the same split: showLocationDenied when no more prompts are
            // possible, showLocationRequestRefused otherwise.
            case 13:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.relocate();
                    return;
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, LOCATION_PERMISSIONS)) {
                    activity.showLocationDenied();
                    return;
                } else {
                    activity.showLocationRequestRefused();
                    return;
                }
            // Results from requests with other codes are ignored.
            default:
                return;
        }
    }

    /**
     * Each rationale request keeps only a weak reference, so a dialog outliving the activity does
     * not hold it; proceed and cancel do nothing once it is gone.
     */
    private static final class PostAddLocationPermissionRequest implements PermissionRequest {
        private final WeakReference<GroupsPostAddActivity> activityRef;

        private PostAddLocationPermissionRequest(GroupsPostAddActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            GroupsPostAddActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            // Repeats the request with code 13 so the result still reaches case 13.
            ActivityCompat.requestPermissions(activity, PostAddPermissions.LOCATION_PERMISSIONS, 13);
        }

        @Override
        public void cancel() {
            GroupsPostAddActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            // Declining the rationale shows the same message as an ordinary refusal in case 13.
            activity.showLocationRequestRefused();
        }
    }

    private static final class PostAddStoragePermissionRequest implements PermissionRequest {
        private final WeakReference<GroupsPostAddActivity> activityRef;

        private PostAddStoragePermissionRequest(GroupsPostAddActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            GroupsPostAddActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, PostAddPermissions.STORAGE_PERMISSIONS, 12);
        }

        @Override
        public void cancel() {
            GroupsPostAddActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            activity.showStorageRequestRefused();
        }
    }

    private static final class PostAddCameraPermissionRequest implements PermissionRequest {
        private final WeakReference<GroupsPostAddActivity> activityRef;

        private PostAddCameraPermissionRequest(GroupsPostAddActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            GroupsPostAddActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, PostAddPermissions.CAMERA_PERMISSIONS, 11);
        }

        @Override
        public void cancel() {
            GroupsPostAddActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            activity.showCameraRequestRefused();
        }
    }
}
