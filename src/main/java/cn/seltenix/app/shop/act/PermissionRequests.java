/*
 * Runs the camera and storage permission flows for GoodsEvaluateActivity with the
 * PermissionsDispatcher helpers. A request first checks whether every permission is already held
 * and acts at once; if not, it either shows a rationale carrying a PermissionRequest object or
 * asks the system directly. The system's answer comes back through onRequestPermissionsResult,
 * which tells the flows apart by request code: 2 for camera and 3 for storage. Each code must
 * match between the request calls and that method, or the result is silently ignored.
 */
package cn.seltenix.app.shop.act;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PermissionRequests {
    /**
     * Both permissions must be granted for the camera path to count as allowed, since
     * hasSelfPermissions and verifyPermissions check the whole array.
     */
    private static final String[] cameraPermissions = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Handed to the rationale dialog; the weak reference means a destroyed activity is not kept
     * alive, and proceed or cancel then does nothing.
     */
    private static final class CameraPermissionRequest implements PermissionRequest {
        private final WeakReference<GoodsEvaluateActivity> activityRef;

        private CameraPermissionRequest(GoodsEvaluateActivity goodsEvaluateActivity) {
            this.activityRef = new WeakReference<>(goodsEvaluateActivity);
        }

        @Override
        public void cancel() {
            GoodsEvaluateActivity goodsEvaluateActivity = this.activityRef.get();
            if (goodsEvaluateActivity == null) {
                return;
            }
            goodsEvaluateActivity.onCameraPermissionDenied();
        }

        @Override
        public void proceed() {
            GoodsEvaluateActivity goodsEvaluateActivity = this.activityRef.get();
            if (goodsEvaluateActivity == null) {
                return;
            }
            // Uses code 2 so the answer lands in the camera branch of onRequestPermissionsResult.
            ActivityCompat.requestPermissions(goodsEvaluateActivity, PermissionRequests.cameraPermissions, 2);
        }
    }

    /**
     * Already granted opens the camera now; if a rationale should be shown the activity decides
     * via the request object; otherwise the system prompt appears directly.
     */
    static void requestCameraPermission(GoodsEvaluateActivity goodsEvaluateActivity) {
        if (PermissionUtils.hasSelfPermissions(goodsEvaluateActivity, cameraPermissions)) {
            goodsEvaluateActivity.startCamera();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(goodsEvaluateActivity, cameraPermissions)) {
            goodsEvaluateActivity.showCameraRationale(new CameraPermissionRequest(goodsEvaluateActivity));
        } else {
            ActivityCompat.requestPermissions(goodsEvaluateActivity, cameraPermissions, 2);
        }
    }

    /**
     * Codes other than 2 and 3 are ignored. On denial, when no rationale should be shown any more,
     * the settings tip is shown; otherwise the plain denied callback runs.
     */
    static void onRequestPermissionsResult(GoodsEvaluateActivity goodsEvaluateActivity, int requestCode, int[] grantResults) {
        if (requestCode != 2) {
            if (requestCode == 3) {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    goodsEvaluateActivity.openGalleryPicker();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(goodsEvaluateActivity, storagePermissions)) {
                    goodsEvaluateActivity.showStorageDeniedSettingsTip();
                } else {
                    goodsEvaluateActivity.onStoragePermissionDenied();
                }
            }
        } else if (PermissionUtils.verifyPermissions(grantResults)) {
            goodsEvaluateActivity.startCamera();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(goodsEvaluateActivity, cameraPermissions)) {
            goodsEvaluateActivity.showCameraDeniedSettingsTip();
        } else {
            goodsEvaluateActivity.onCameraPermissionDenied();
        }
    }

    /**
     * Storage counterpart of CameraPermissionRequest, with the same weak-reference behaviour and
     * request code 3.
     */
    private static final class StoragePermissionRequest implements PermissionRequest {
        private final WeakReference<GoodsEvaluateActivity> activityRef;

        private StoragePermissionRequest(GoodsEvaluateActivity goodsEvaluateActivity) {
            this.activityRef = new WeakReference<>(goodsEvaluateActivity);
        }

        @Override
        public void cancel() {
            GoodsEvaluateActivity goodsEvaluateActivity = this.activityRef.get();
            if (goodsEvaluateActivity == null) {
                return;
            }
            goodsEvaluateActivity.onStoragePermissionDenied();
        }

        @Override
        public void proceed() {
            GoodsEvaluateActivity goodsEvaluateActivity = this.activityRef.get();
            if (goodsEvaluateActivity == null) {
                return;
            }
            ActivityCompat.requestPermissions(goodsEvaluateActivity, PermissionRequests.storagePermissions, 3);
        }
    }

    /**
     * Same three-way flow as the camera request, ending in the gallery picker when both storage
     * permissions are held.
     */
    static void requestStoragePermission(GoodsEvaluateActivity goodsEvaluateActivity) {
        if (PermissionUtils.hasSelfPermissions(goodsEvaluateActivity, storagePermissions)) {
            goodsEvaluateActivity.openGalleryPicker();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(goodsEvaluateActivity, storagePermissions)) {
            goodsEvaluateActivity.showGalleryRationale(new StoragePermissionRequest(goodsEvaluateActivity));
        } else {
            ActivityCompat.requestPermissions(goodsEvaluateActivity, storagePermissions, 3);
        }
    }
}
