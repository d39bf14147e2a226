/*
 * Camera click handler that runs the camera permission check, which may start the camera or ask
 * for permission, and then closes the current dialog.
 */
package cn.seltenix.app.act.user;

import android.view.View;

import cn.seltenix.app.utils.DialogUtils;

class OldUserRebindCameraClick implements View.OnClickListener {
    final OldUserRebindActivity activity;
    OldUserRebindCameraClick(OldUserRebindActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        OldUserRebindCameraPermissions.checkCameraPermission(activity);
        DialogUtils.closeDialog();
    }
}
