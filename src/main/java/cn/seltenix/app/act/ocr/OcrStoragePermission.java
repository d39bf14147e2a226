/*
 * Runs OcrImportActivity.clearTempFiles only once both external-storage read and write permissions
 * are held, using PermissionsDispatcher helpers. requestStoragePermission acts at once when they
 * are granted. Otherwise it shows the activity's rationale or asks the system with request code
 * 21. The activity must forward its permission callback to onPermissionResult so the flow can
 * finish.
 */
package cn.seltenix.app.act.ocr;

import android.content.Context;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class OcrStoragePermission {
    private static final String[] storagePermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    static void requestStoragePermission(OcrImportActivity target) {
        if (PermissionUtils.hasSelfPermissions((Context) target, storagePermissions)) {
            target.clearTempFiles();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, storagePermissions)) {
            target.showRationale(new StoragePermissionRequest(target));
        } else {
            // The same code 21 is checked in onPermissionResult and used again by proceed, so all
            // three must stay equal.
            ActivityCompat.requestPermissions(target, storagePermissions, 21);
        }
    }

    static void onPermissionResult(OcrImportActivity target, int requestCode, int[] grantResults) {
        if (requestCode == 21) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.clearTempFiles();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, storagePermissions)) {
                target.onSdWriteDisabled();
            } else {
                target.onSdWriteDenied();
            }
        }
    }

    private static final class StoragePermissionRequest implements PermissionRequest {
        /**
         * Weak so a pending rationale dialog does not keep the activity alive; if the activity has
         * been collected, proceed and cancel do nothing.
         */
        private final WeakReference<OcrImportActivity> activityRef;

        @Override
        public void cancel() {
            OcrImportActivity target = this.activityRef.get();
            if (target == null) {
                return;
            }
            target.onSdWriteDenied();
        }

        @Override
        public void proceed() {
            OcrImportActivity target = this.activityRef.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, OcrStoragePermission.storagePermissions, 21);
        }

        private StoragePermissionRequest(OcrImportActivity target) {
            this.activityRef = new WeakReference<>(target);
        }
    }
}
