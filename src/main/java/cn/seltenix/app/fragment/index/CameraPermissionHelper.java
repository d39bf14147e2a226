/*
 * Runs the camera permission flow for IndexFragment with request code 18. requestCameraPermission
 * opens the scanner at once when camera access is already held. It shows the fragment's rationale
 * dialog when the system says one is due, and otherwise asks the system directly.
 * onCameraPermissionResult is called from the fragment's onRequestPermissionsResult and routes the
 * answer to openScan or to one of two denial messages. The rationale dialog's buttons drive a
 * CameraPermissionRequest that holds the fragment only weakly.
 */
package cn.seltenix.app.fragment.index;

import android.content.Context;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * CameraPermissionHelper - 只用 WeakReference 管理权限请求生命周期
 */
final class CameraPermissionHelper {

    // 只允许相机
    private static final String[] cameraPermissions = {"android.permission.CAMERA"};

    /**
     * 请求相机权限（请求码 18）
     */
    static void requestCameraPermission(IndexFragment fragment) {
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // must only be called while the fragment is attached to an activity.
        Context activity = fragment.requireActivity();
        if (PermissionUtils.hasSelfPermissions(activity, cameraPermissions)) {
            fragment.openScan();
            return;
        }
        // This is true after an earlier denial that did not tick "don't ask again". In that case
        // the user sees the explanation before any new system prompt.
        if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, cameraPermissions)) {
            PermissionRequest request = new CameraPermissionRequest(fragment);
            fragment.showLocationRationale(request);
            return;
        }
        // Code 18 must match the code tested in onCameraPermissionResult and the code used in
        // CameraPermissionRequest.proceed.
        fragment.requestPermissions(cameraPermissions, 18);
    }

    /**
     * onRequestPermissionsResult 中调用：根据授予结果分发
     */
    static void onCameraPermissionResult(IndexFragment fragment, int requestCode, int[] grantResults) {
        // Results for any other request code are ignored, so the fragment can forward all of its
        // permission results here.
        if (requestCode == 18) {
            boolean granted = PermissionUtils.verifyPermissions(grantResults);
            if (granted) {
                fragment.openScan();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, cameraPermissions)) {
                fragment.onLocationPermissionNeverAsk();
            } else {
                fragment.onLocationPermissionDenied();
            }
        }
    }

    /**
     * 用 WeakReference 避免权限请求对 Fragment 的直接强引用。
     */
    private static final class CameraPermissionRequest implements PermissionRequest {
        /**
         * If the fragment has been garbage-collected by the time a dialog button is pressed, get()
         * returns null and both callbacks do nothing.
         */
        private final WeakReference<IndexFragment> fragmentRef;

        private CameraPermissionRequest(IndexFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            IndexFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            fragment.requestPermissions(cameraPermissions, 18);
        }

        @Override
        public void cancel() {
            IndexFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            fragment.onLocationPermissionDenied();
        }
    }
}
