/*
 * Handles the runtime request for storage and audio-recording permissions on the sub-reply screen.
 * When all are held, the activity is told at once. Otherwise it shows a rationale with a request
 * object, or the system is asked directly. The activity must forward its result to
 * onPermissionResult.
 */
package cn.seltenix.app.act.info;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * 艺术头条二级评论页权限检查
 *
 */
final class InfoSubReplysPermissions {
    private static final String[] PERMISSIONS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"};

    static void requestPermissions(InfoSubReplysActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.onPermissionGranted();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                target.showRecordRationale(new InfoSubReplysPermissions.InfoSubReplysPermissionRequest(target));
            } else {
                // Code 20 must match the case in onPermissionResult; results under any other code
                // are ignored there.
                ActivityCompat.requestPermissions(target, PERMISSIONS, 20);
            }
        }
    }

    static void onPermissionResult(InfoSubReplysActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 20:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPermissionGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                    target.showStorageDisabled();
                } else {
                    target.showStoragePermissionDenied();
                }

            default:
                break;
        }
    }

    private static final class InfoSubReplysPermissionRequest implements PermissionRequest {
        /**
         * Weak so a pending rationale does not keep a finished activity alive; both callbacks
         * return quietly once it is gone.
         */
        private final WeakReference<InfoSubReplysActivity> weakTarget;

        private InfoSubReplysPermissionRequest(InfoSubReplysActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            InfoSubReplysActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }

            ActivityCompat.requestPermissions(target, InfoSubReplysPermissions.PERMISSIONS, 20);
        }

        @Override
        public void cancel() {
            InfoSubReplysActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }

            target.showStoragePermissionDenied();
        }
    }
}
