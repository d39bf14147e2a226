/*
 * Requests storage read and write, camera and audio recording permissions for VideoRecordActivity,
 * and calls startVideo once all are held. The request path either starts at once, shows a
 * rationale through a request object, or asks the system with code 34. handleVideoPermissionResult
 * must be given the activity's permission results to start recording or report a denial.
 */
package cn.seltenix.app.act.verify;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class VideoPermissionHelper {
    /**
     * Shared by the direct request, the rationale's proceed and the result handler; results
     * carrying other codes are ignored.
     */
    private static final int REQUEST_PERMISSIONS = 34;
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    static void requestVideoPermission(VideoRecordActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            activity.startVideo();
            return;
        }
        if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
            activity.showRationaleForVideo(new VideoPermissionRequest(activity));
            return;
        }
        ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_PERMISSIONS);
    }

    static void handleVideoPermissionResult(VideoRecordActivity activity, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.startVideo();
            return;
        }
        // A denial with no rationale left to show is treated as permanent and leads to the
        // settings hint; a plain denial shows the storage toast, which cancel also shows.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
            activity.showSettingsHint();
            return;
        }
        activity.showStorageDeniedToast();
    }

    private static final class VideoPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep the activity alive; proceed and cancel
         * do nothing once it has been collected.
         */
        private final WeakReference<VideoRecordActivity> requestRef;

        private VideoPermissionRequest(VideoRecordActivity activity) {
            requestRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            VideoRecordActivity activity = requestRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_PERMISSIONS);
        }

        @Override
        public void cancel() {
            VideoRecordActivity activity = requestRef.get();
            if (activity == null) {
                return;
            }
            activity.showStorageDeniedToast();
        }
    }
}
