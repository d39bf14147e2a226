/*
 * Runs the audio-recording permission flow for the post detail screen: check, optionally show a
 * rationale, request, then send the outcome back to the activity. requestStoragePermissions either
 * calls onAudioPermissionGranted at once, gives the activity a PermissionRequest for its rationale
 * dialog, or asks the system directly. handlePermissionResult has to be called from the activity's
 * onRequestPermissionsResult to finish the flow. Request code 14 links the request to its result.
 */
package cn.seltenix.app.act.groups;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class GroupsPostDetailPermissions {

    /**
     * All three must be granted: hasSelfPermissions and verifyPermissions succeed only when every
     * entry is granted.
     */
    private static final String[] storagePermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"};

    static void requestStoragePermissions(GroupsPostDetailActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, storagePermissions)) {
            activity.onAudioPermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
            activity.showRecordRationale(new GroupsPostDetailPermissionRequest(activity));
        } else {
            ActivityCompat.requestPermissions(activity, storagePermissions, 14);
        }
    }

    static void handlePermissionResult(GroupsPostDetailActivity activity, int requestCode, int[] grantResults) {
        // Results with any other request code are ignored, so this code must match the one passed
        // to requestPermissions.
        if (requestCode == 14) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                activity.onAudioPermissionGranted();
            } else {
                // no rationale to show: the user chose "never ask again"
                if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
                    activity.showStoragePermissionDeniedToast();
                } else {
                    activity.showStoragePermissionRequestRejected();
                }
            }
        }
    }

    /**
     * Holds the activity through a weak reference, so a rationale dialog does not keep it alive.
     * Once the activity is collected, proceed and cancel do nothing.
     */
    private static final class GroupsPostDetailPermissionRequest implements PermissionRequest {
        private final WeakReference<GroupsPostDetailActivity> activityRef;

        @Override
        public void proceed() {
            GroupsPostDetailActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, storagePermissions, 14);
        }

        @Override
        public void cancel() {
            GroupsPostDetailActivity activity = activityRef.get();
            if (activity == null) return;
            activity.showStoragePermissionRequestRejected();
        }

        private GroupsPostDetailPermissionRequest(GroupsPostDetailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
    }
}
