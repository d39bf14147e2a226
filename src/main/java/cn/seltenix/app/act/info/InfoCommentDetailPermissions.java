/*
 * Drives the runtime request for storage and audio-recording permissions on the comment detail
 * screen. If all are already held, the activity is told at once; otherwise it either shows a
 * rationale with a request object or the system is asked directly. The activity must pass its
 * permission result into onPermissionResult to finish the flow.
 */
package cn.seltenix.app.act.info;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * 艺术头条评论详情页权限检查
 *
 */
final class InfoCommentDetailPermissions {
    private static final String[] PERMISSIONS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"};

    static void requestPermissions(InfoCommentDetailActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.onStoragePermissionGranted();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                target.showRationale(new InfoCommentDetailPermissions.InfoCommentDetailPermissionRequest(target));
            } else {
                // Code 19 is the only code onPermissionResult acts on, so both request sites must
                // use it.
                ActivityCompat.requestPermissions(target, PERMISSIONS, 19);
            }
        }
    }

    static void onPermissionResult(InfoCommentDetailActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 19:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onStoragePermissionGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                    target.showStoragePermissionOff();
                } else {
                    target.showStoragePermissionDenied();
                }

            default:
                break;
        }
    }

    private static final class InfoCommentDetailPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep the activity alive; once it is
         * collected, proceed and cancel do nothing.
         */
        private final WeakReference<InfoCommentDetailActivity> weakTarget;

        private InfoCommentDetailPermissionRequest(InfoCommentDetailActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            InfoCommentDetailActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }

            ActivityCompat.requestPermissions(target, InfoCommentDetailPermissions.PERMISSIONS, 19);
        }

        @Override
        public void cancel() {
            InfoCommentDetailActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }

            target.showStoragePermissionDenied();
        }
    }
}
