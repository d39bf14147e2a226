/*
 * Runtime permission flow for RzIndexActivity's camera, storage and video features. Each request
 * method runs the feature at once when every permission is held, shows a rationale with a
 * PermissionRequest when the system advises one, and otherwise asks the system directly.
 * onPermissionResult takes the system's answer and either runs the feature on a full grant or
 * picks the denied or disabled message. The nested request classes hold the activity only weakly,
 * so a pending rationale does not keep it alive.
 */
package cn.seltenix.app.act.verify;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class RzPermissionHelper {

    /**
     * Camera requests include storage write access; startCamera runs only when both are granted.
     */
    private static final String[] CAMERA_PERMISSIONS = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Storage pair used by requestStorage; a full grant leads to clearCache.
     */
    private static final String[] STORAGE_PERMISSIONS = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Video needs all four permissions, including audio recording, and one missing entry sends the
     * flow to the rationale or request branch.
     */
    private static final String[] VIDEO_PERMISSIONS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    static void requestCamera(RzIndexActivity target) {
        // hasSelfPermissions is true only when every listed permission is already granted.
        if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
            target.startCamera();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
            target.showCameraRationale(new CameraPermissionRequest(target));
        } else {
            // Request code 26 routes the system's answer back to the camera case in
            // onPermissionResult.
            ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, 26);
        }
    }

    static void requestStorage(RzIndexActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
            target.clearCache();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
            target.showAlbumRationale(new StoragePermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, 27);
        }
    }

    static void requestVideo(RzIndexActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, VIDEO_PERMISSIONS)) {
            target.startVideo();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, VIDEO_PERMISSIONS)) {
            target.showVideoRecordRationale(new VideoPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, VIDEO_PERMISSIONS, 28);
        }
    }

    // Request codes: 26 camera, 27 storage, 28 video recording.
    static void onPermissionResult(RzIndexActivity target, int requestCode, int[] grantResults) {
        // requestCode selects the feature, and unknown codes fall through to default and are
        // ignored.
        switch (requestCode) {
            case 26:
                // verifyPermissions needs every entry granted, and an empty result array, as from
                // an interrupted request, counts as denied.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startCamera();
                } else {
                    // No rationale after a denial means the user asked not to be asked again, so
                    // the disabled message replaces the ordinary denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
                        target.showCameraPermissionDisabled();
                    } else {
                        target.showCameraPermissionDenied();
                    }
                }
                break;
            case 27:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.clearCache();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                        target.showStoragePermissionDisabled();
                    } else {
                        target.showStoragePermissionDenied();
                    }
                }
                break;
            case 28:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startVideo();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, VIDEO_PERMISSIONS)) {
                        // Video denials reuse the combined storage and camera messages.
                        target.showStorageCameraPermissionDisabled();
                    } else {
                        target.showStorageCameraPermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class CameraPermissionRequest implements PermissionRequest {

        /**
         * Weak reference, so a rationale left open after the activity is gone neither retains it
         * nor calls into it.
         */
        private final WeakReference<RzIndexActivity> weakTarget;

        private CameraPermissionRequest(RzIndexActivity target) {
            this.weakTarget = new WeakReference<RzIndexActivity>(target);
        }

        @Override
        public void cancel() {
            RzIndexActivity target = weakTarget.get();
            // If the activity has been collected, the user's choice is dropped silently.
            if (target == null) return;
            target.showCameraPermissionDenied();
        }

        @Override
        public void proceed() {
            RzIndexActivity target = weakTarget.get();
            if (target == null) return;
            // proceed repeats the system request with code 26, so the answer lands in the camera
            // case.
            ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, 26);
        }
    }

    private static final class StoragePermissionRequest implements PermissionRequest {

        private final WeakReference<RzIndexActivity> weakTarget;

        private StoragePermissionRequest(RzIndexActivity target) {
            this.weakTarget = new WeakReference<RzIndexActivity>(target);
        }

        @Override
        public void cancel() {
            RzIndexActivity target = weakTarget.get();
            if (target == null) return;
            target.showStoragePermissionDenied();
        }

        @Override
        public void proceed() {
            RzIndexActivity target = weakTarget.get();
            if (target == null) return;
            // Reissues the storage request under code 27, matching case 27 of onPermissionResult.
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, 27);
        }
    }

    private static final class VideoPermissionRequest implements PermissionRequest {

        private final WeakReference<RzIndexActivity> weakTarget;

        private VideoPermissionRequest(RzIndexActivity target) {
            this.weakTarget = new WeakReference<RzIndexActivity>(target);
        }

        @Override
        public void cancel() {
            RzIndexActivity target = weakTarget.get();
            if (target == null) return;
            target.showStorageCameraPermissionDenied();
        }

        @Override
        public void proceed() {
            RzIndexActivity target = weakTarget.get();
            if (target == null) return;
            // Reissues the video request under code 28, matching case 28 of onPermissionResult.
            ActivityCompat.requestPermissions(target, VIDEO_PERMISSIONS, 28);
        }
    }
}
