package cn.seltenix.app.act.groups;

import cn.seltenix.app.widget.dialog.DialogUtil;

class CreateAvatarPickerListener implements DialogUtil.ItemClickListener {
    final GroupsCreateActivity activity;

    CreateAvatarPickerListener(GroupsCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int i, String str) {
        // Item 0 opens the camera and item 1 the gallery, each behind its permission check; any
        // other index is ignored.
        if (0 == i) {
            CreatePermissions.requestCameraPermission(activity);
        } else if (1 == i) {
            CreatePermissions.requestStoragePermission(activity);
        }
    }
}
