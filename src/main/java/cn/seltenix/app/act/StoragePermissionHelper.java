/*
 * Requests storage and phone-state permissions for IndexActivity under request code 17 and calls
 * initPush once all three are granted. If a rationale should be shown first, a
 * PermissionRequestHandler lets the shown rationale either proceed with the request or cancel to
 * the denied message.
 */
package cn.seltenix.app.act;

import android.content.Context;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class StoragePermissionHelper
{
    private final static String[] permissions = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE"
    };
    private static final class PermissionRequestHandler
            implements PermissionRequest
    {
        /**
         * A weak reference, so a pending rationale does not keep the activity alive; once it is
         * cleared, cancel and proceed do nothing.
         */
        private final WeakReference<IndexActivity> activityRef;

        @Override
        public void cancel() {
            IndexActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.showStoragePermissionDenied();
        }

        @Override
        public void proceed() {
            IndexActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, 17);
        }

        private PermissionRequestHandler(IndexActivity activity) {
            activityRef = new WeakReference<IndexActivity>(activity);
        }
    }
    static void requestStoragePermissions(IndexActivity activity) {
        if (PermissionUtils.hasSelfPermissions((Context) activity, permissions)) {
            activity.initPush();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
            activity.showRationale(new PermissionRequestHandler(activity));
        } else {
            androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, 17);
        }
    }
    static void onRequestPermissionsResult(IndexActivity activity, int requestCode, int[] grantResults) {
        // Results for any other request code are ignored.
        if (requestCode == 17) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                activity.initPush();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
                // No rationale after a denial means the system will no longer ask, so the disabled
                // message is shown rather than the denied one.
                activity.showStoragePermissionDisabled();
            } else {
                activity.showStoragePermissionDenied();
            }
        }
    }
}
