/*
 * Handles the avatar source dialog: position 0 starts the camera permission flow and position 1
 * the storage flow; any other position does nothing.
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.widget.dialog.DialogUtil;

class CreateAvatarPickerListener implements DialogUtil.ItemClickListener {
    final GroupsCreateActivity activity;

    CreateAvatarPickerListener(GroupsCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, String text) {
        if (0 == position) {
            CreatePermissions.requestCameraPermission(activity);
        } else if (1 == position) {
            CreatePermissions.requestStoragePermission(activity);
        }
    }
}
