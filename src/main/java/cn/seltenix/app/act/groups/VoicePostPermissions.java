/*
 * Checks the voice post's storage and recording permissions before reset runs. When all three are
 * held, reset runs at once. Otherwise a rationale is shown if Android wants one, or the system is
 * asked with code 16. The activity must pass results to onVoicePermissionResult.
 */
package cn.seltenix.app.act.groups;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class VoicePostPermissions {
    /**
     * Recording needs all three permissions; holding only some still leads to a request.
     */
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.RECORD_AUDIO"
    };

    static void requestVoicePermissions(GroupsVoicePostAddActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, REQUIRED_PERMISSIONS)) {
            activity.reset();
            return;
        }
        if (PermissionUtils.shouldShowRequestPermissionRationale(activity, REQUIRED_PERMISSIONS)) {
            activity.showRecordPermissionRationale(new VoicePermissionRequest(activity));
            return;
        }
        ActivityCompat.requestPermissions(activity, REQUIRED_PERMISSIONS, 16);
    }

    /**
     * Any code other than 16 is ignored. A grant calls reset. A refusal that may still be asked
     * again shows showStoragePermissionDenied, and one where Android will no longer prompt shows
     * showStoragePermissionDisabled.
     */
    static void onVoicePermissionResult(GroupsVoicePostAddActivity activity, int requestCode, int[] grantResults) {
        if (requestCode == 16 && PermissionUtils.verifyPermissions(grantResults)) {
            activity.reset();
        } else if (requestCode == 16) {
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, REQUIRED_PERMISSIONS)) {
                activity.showStoragePermissionDenied();
            } else {
                activity.showStoragePermissionDisabled();
            }
        }
    }

    /**
     * Weakly holds the activity for the rationale dialog. proceed repeats the request with code
     * 16, and cancel shows the same denied message as a refusal.
     */
    private static final class VoicePermissionRequest implements PermissionRequest {
        private final WeakReference<GroupsVoicePostAddActivity> activityRef;

        private VoicePermissionRequest(GroupsVoicePostAddActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            GroupsVoicePostAddActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, VoicePostPermissions.REQUIRED_PERMISSIONS, 16);
        }

        @Override
        public void cancel() {
            GroupsVoicePostAddActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            activity.showStoragePermissionDenied();
        }
    }
}
