/*
 * Runtime permission flow for recording audio on the replies screen. The three storage and
 * microphone permissions are checked together. If they are held, the activity's
 * requestAudioPermission runs at once; if not, a rationale or a system request with code 15
 * follows. handlePermissionResult handles code 15: a full grant runs the same action, and a denial
 * goes to either the never-ask callback or the plain denial callback.
 */
package cn.seltenix.app.act.groups;

import android.content.Context;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionUtils;

final class GroupsPostSubReplysPermissions {
  /**
   * Requested as one group, so denying any single entry fails the whole request.
   */
  private static final String[] audioPermissions = {
    "android.permission.WRITE_EXTERNAL_STORAGE",
    "android.permission.READ_EXTERNAL_STORAGE",
    "android.permission.RECORD_AUDIO"
  };

  /**
   * If all three permissions are held, requestAudioPermission runs. Otherwise the rationale is shown
   * first if needed, then the system request follows.
   */
  static void requestAudioPermission(GroupsPostSubReplysActivity activity) {
    if (PermissionUtils.hasSelfPermissions((Context) activity, audioPermissions)) {
      activity.requestAudioPermission();
    } else {
      // Shows the rationale only when the user denied earlier without choosing never ask again.
      if (PermissionUtils.shouldShowRequestPermissionRationale(activity, audioPermissions)) {
        activity.showRationale(new AudioPermissionRequest(activity));
      } else {
        androidx.core.app.ActivityCompat.requestPermissions(activity, audioPermissions, 15);
      }
    }
  }

  static void handlePermissionResult(GroupsPostSubReplysActivity activity, int requestCode,
                                     int[] grantResults) {
    switch (requestCode) {
      case 15:
        // Every grant result must be granted for the action to run.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          activity.requestAudioPermission();
        } else {
          // A false rationale flag after a denial means never ask again was chosen, so
          // onStorageNeverAskAgain runs instead of onStorageDenied.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, audioPermissions)) {
            activity.onStorageNeverAskAgain();
          } else {
            activity.onStorageDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * Holds the activity weakly so an open rationale does not keep a destroyed screen alive; both
   * callbacks then return silently.
   */
  private static final class AudioPermissionRequest implements permissions.dispatcher.PermissionRequest {
    private final WeakReference<GroupsPostSubReplysActivity> activityRef;

    private AudioPermissionRequest(GroupsPostSubReplysActivity activity) {
      this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void cancel() {
      GroupsPostSubReplysActivity activity = this.activityRef.get();
      if (activity == null) return;
      activity.onStorageDenied();
    }

    @Override
    public void proceed() {
      GroupsPostSubReplysActivity activity = this.activityRef.get();
      if (activity == null) return;
      // Code 15 makes the reply land in handlePermissionResult's only handled case.
      androidx.core.app.ActivityCompat.requestPermissions(activity, cn.seltenix.app.act.groups.GroupsPostSubReplysPermissions.audioPermissions, 15);
    }
  }
}
