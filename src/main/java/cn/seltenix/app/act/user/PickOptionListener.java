/*
 * Maps the picker dialog's choice in CompleteInfoActivity to a permission-checked action. Position
 * 0 goes to the camera path and position 1 to the storage path; any other position does nothing.
 */
package cn.seltenix.app.act.user;

import cn.seltenix.app.widget.dialog.DialogUtil;

class PickOptionListener implements DialogUtil.ItemClickListener {
    final CompleteInfoActivity activity;

    PickOptionListener(CompleteInfoActivity completeInfoActivity) {
        this.activity = completeInfoActivity;
    }

    @Override
    public void onItemClick(int position, String title) {
        if (position == 0) {
            PermissionHelper.showCameraWithPermissionCheck(activity);
        } else if (position == 1) {
            PermissionHelper.showStorageWithPermissionCheck(activity);
        }
    }
}
