/*
 * Permission gate for the video player activity: startVideo runs only when storage, camera and
 * microphone are all held. Otherwise it shows a rationale carrying a weakly held request when the
 * system advises one, or else asks directly with code 33. handleResult matches that code once the
 * activity forwards its result.
 */
package cn.seltenix.app.act.verify;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class VideoPlayerPermissions {
    private static final String[] permissions = { "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.CAMERA", "android.permission.RECORD_AUDIO" };

    /**
     * Rationale callback. proceed issues the code 33 request again and cancel shows the denial
     * tip. Both do nothing if the activity has been collected.
     */
    private static final class VideoPermissionRequest implements PermissionRequest {
        private final WeakReference<VideoPlayerActivity> weakTarget;

        private VideoPermissionRequest(VideoPlayerActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        public void proceed() {
            VideoPlayerActivity target = this.weakTarget.get();
            if(target != null) {
                ActivityCompat.requestPermissions(target, permissions, 33);
            }
        }

        public void cancel() {
            VideoPlayerActivity target = this.weakTarget.get();
            if(target != null) {
                target.showPermissionDeniedTip();
            }
        }
    }

    static void requestVideoPermissions(VideoPlayerActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.startVideo();
        } else if(PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
            target.showVideoRecordRationale(new VideoPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, permissions, 33);
        }
    }

    static void handleResult(VideoPlayerActivity target, int requestCode, int[] grantResults) {
        // Other request codes are ignored, so the activity can send every result here.
        if(requestCode == 33) {
            if(PermissionUtils.verifyPermissions(grantResults)) {
                target.startVideo();
            } else if(!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
                target.showStorageClosedTip();
            } else {
                target.showPermissionDeniedTip();
            }
        }

    }
}
