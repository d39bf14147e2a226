/*
 * Runtime permission gate for the video camera activity, with two flows. Recording needs storage,
 * camera and microphone, while choosing a video needs only storage. Each request method runs the
 * action at once if every permission is already held. Otherwise it shows a rationale carrying a
 * PermissionRequest when the system advises one, or else asks the system directly. The activity
 * must forward its permission results to handleResult, which maps code 30 to recording and 29 to
 * choosing a video, then either proceeds or shows a denial tip.
 */
package cn.seltenix.app.act.verify;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class RzVideoPermissions {
    /**
     * Requested together under code 30, and all of them must be held before startVideo runs.
     */
    private static final String[] cameraPermissions = { "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.CAMERA", "android.permission.RECORD_AUDIO" };
    /**
     * The storage-only set, requested under code 29 before choosing a video.
     */
    private static final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Handed to the recording rationale and held only weakly, so a pending rationale does not keep
     * a destroyed activity alive. Both callbacks do nothing once the activity has been collected.
     */
    private static final class CameraPermissionRequest implements PermissionRequest {
        private final WeakReference<RzVideoCameraActivity> weakTarget;

        private CameraPermissionRequest(RzVideoCameraActivity target) {
            weakTarget = new WeakReference<>(target);
        }

        /**
         * Runs when the user accepts the rationale and issues the system request with code 30, the
         * code handleResult checks.
         */
        public void proceed() {
            RzVideoCameraActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, cameraPermissions, 30);
        }

        /**
         * Runs when the user dismisses the rationale. No request is made; the denial tip is shown
         * instead.
         */
        public void cancel() {
            RzVideoCameraActivity target = weakTarget.get();
            if (target == null) return;
            target.showPermissionDeniedTip();
        }
    }

    /**
     * Same weak-reference pattern as the camera request, but for the storage-only flow under code
     * 29.
     */
    private static final class StoragePermissionRequest implements PermissionRequest {
        private final WeakReference<RzVideoCameraActivity> weakTarget;

        private StoragePermissionRequest(RzVideoCameraActivity target) {
            weakTarget = new WeakReference<>(target);
        }

        public void proceed() {
            RzVideoCameraActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, storagePermissions, 29);
        }

        public void cancel() {
            RzVideoCameraActivity target = weakTarget.get();
            if (target == null) return;
            target.showStorageDeniedTip();
        }
    }

    /**
     * Entry point for choosing an existing video. If storage is already granted, it goes straight
     * to chooseVideo.
     */
    static void requestStorage(RzVideoCameraActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, storagePermissions)) {
            target.chooseVideo();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, storagePermissions)) {
            target.showGalleryRationale(new StoragePermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, storagePermissions, 29);
        }
    }

    /**
     * Entry point for recording. It needs all four permissions before startVideo runs.
     */
    static void requestCamera(RzVideoCameraActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, cameraPermissions)) {
            target.startVideo();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
            target.showVideoRecordRationale(new CameraPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, cameraPermissions, 30);
        }
    }

    /**
     * Codes other than 29 and 30 fall to the default branch and are ignored, so results for other
     * requests pass through untouched.
     */
    static void handleResult(RzVideoCameraActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 30:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startVideo();
                } else {
                    // If no rationale is advised after a denial, the system will not prompt again.
                    // A tip about the disabled permission is shown here rather than the ordinary
                    // denial tip.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
                        // Never ask again is selected, or device policy prohibits the app from having that permission.
                        target.showStorageDisabledTip();
                    } else {
                        target.showPermissionDeniedTip();
                    }
                }
                break;
            case 29:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.chooseVideo();
                } else {
                    // Same split as the recording branch, but with the storage-specific closed and
                    // denied tips.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, storagePermissions)) {
                        // Never ask again is selected, or device policy prohibits the app from having that permission.
                        target.showStorageClosedTip();
                    } else {
                        target.showStorageDeniedTip();
                    }
                }
                break;
            default:
                break;
        }
    }
}
