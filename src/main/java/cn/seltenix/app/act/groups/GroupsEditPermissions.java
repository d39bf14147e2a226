/*
 * Runtime permission flow for the group editing screen. Each request method first checks whether
 * its permissions are already held and, if so, runs the camera or gallery action at once;
 * otherwise it either shows a rationale or asks the system directly. handlePermissionResult reads
 * a system answer by the same request codes: 9 for camera and 10 for storage. A rationale gets a
 * PermissionRequest that holds the activity weakly. Its proceed re-issues the same system request,
 * and its cancel shows a denial toast.
 */
package cn.seltenix.app.act.groups;

import android.content.Context;

import java.lang.ref.WeakReference;

final class GroupsEditPermissions {
  /**
   * Both entries must be granted before startCamera runs, and the same array is reused when a
   * rationale proceeds.
   */
  private static final String[] cameraPermissions = {
    "android.permission.CAMERA",
    "android.permission.WRITE_EXTERNAL_STORAGE"
  };

  /**
   * Storage is checked as a pair, so a single missing read or write grant routes to the rationale
   * or request path.
   */
  private static final String[] storagePermissions = {
    "android.permission.WRITE_EXTERNAL_STORAGE",
    "android.permission.READ_EXTERNAL_STORAGE"
  };

  static void requestCameraPermission(GroupsEditActivity activity) {
    if (permissions.dispatcher.PermissionUtils.hasSelfPermissions((Context) activity, cameraPermissions)) {
      activity.startCamera();
    } else {
      // True when the user denied before without choosing never ask again, so the activity
      // explains first instead of re-raising the system dialog.
      if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(activity, cameraPermissions)) {
        activity.showCameraRationale(new CameraPermissionRequest(activity));
      } else {
        // Code 9 must match the camera case in handlePermissionResult, or the answer would fall to
        // the default branch.
        androidx.core.app.ActivityCompat.requestPermissions(activity, cameraPermissions, 9);
      }
    }
  }

  static void requestStoragePermission(GroupsEditActivity activity) {
    if (permissions.dispatcher.PermissionUtils.hasSelfPermissions((Context) activity, storagePermissions)) {
      activity.openGallery();
    } else {
      if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
        activity.showSdCardRationale(new StoragePermissionRequest(activity));
      } else {
        androidx.core.app.ActivityCompat.requestPermissions(activity, storagePermissions, 10);
      }
    }
  }

  static void handlePermissionResult(GroupsEditActivity activity, int requestCode,
                                     int[] grantResults) {
    switch (requestCode) {
      case 9:
        // verifyPermissions needs every grant result to be granted, so one denied entry sends
        // control to the denial branch.
        if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
          activity.startCamera();
        } else {
          // After a denial, a false rationale flag means never ask again was chosen, so the
          // never-ask toast replaces the plain denial toast.
          if (!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(activity, cameraPermissions)) {
            activity.showCameraNeverAskToast();
          } else {
            activity.showCameraDeniedToast();
          }
        }
        break;
      case 10:
        if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
          activity.openGallery();
        } else {
          // Same split for storage: never ask again shows showSdCardDeniedToast, and a plain
          // denial shows showStorageDeniedToast.
          if (!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
            activity.showSdCardDeniedToast();
          } else {
            activity.showStorageDeniedToast();
          }
        }
        break;
      // Codes other than 9 and 10 belong to other requests and are left alone.
      default:
        break;
    }
  }

  /**
   * Handed to the camera rationale; the weak reference lets the activity be collected if it is
   * destroyed while the rationale is open, and both callbacks then return without acting.
   */
  private static final class CameraPermissionRequest implements permissions.dispatcher.PermissionRequest {
    private final WeakReference<GroupsEditActivity> activityRef;

    private CameraPermissionRequest(GroupsEditActivity activity) {
      this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void cancel() {
      cn.seltenix.app.act.groups.GroupsEditActivity activity = this.activityRef.get();
      if (activity == null) return;
      activity.showCameraDeniedToast();
    }

    @Override
    public void proceed() {
      cn.seltenix.app.act.groups.GroupsEditActivity activity = this.activityRef.get();
      if (activity == null) return;
      // Re-issues the request with code 9 so the answer lands in the camera case of
      // handlePermissionResult.
      androidx.core.app.ActivityCompat.requestPermissions(activity, cn.seltenix.app.act.groups.GroupsEditPermissions.cameraPermissions, 9);
    }
  }

  private static final class StoragePermissionRequest implements permissions.dispatcher.PermissionRequest {
    private final WeakReference<GroupsEditActivity> activityRef;

    private StoragePermissionRequest(GroupsEditActivity activity) {
      this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void cancel() {
      cn.seltenix.app.act.groups.GroupsEditActivity activity = this.activityRef.get();
      if (activity == null) return;
      activity.showStorageDeniedToast();
    }

    @Override
    public void proceed() {
      cn.seltenix.app.act.groups.GroupsEditActivity activity = this.activityRef.get();
      if (activity == null) return;
      // Uses code 10 so the answer reaches the storage case of handlePermissionResult.
      androidx.core.app.ActivityCompat.requestPermissions(activity, cn.seltenix.app.act.groups.GroupsEditPermissions.storagePermissions, 10);
    }
  }
}
