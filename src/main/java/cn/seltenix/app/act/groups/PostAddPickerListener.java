/*
 * Handles the post image source dialog: position 0 starts the camera permission flow, position 1
 * the gallery flow, and others are ignored.
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.widget.dialog.DialogUtil;

class PostAddPickerListener implements DialogUtil.ItemClickListener {
    final GroupsPostAddActivity activity;

    PostAddPickerListener(GroupsPostAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, String text) {
        if (0 == position) {
            PostAddPermissions.requestCameraPermission(activity);
        } else if (1 == position) {
            PostAddPermissions.requestStoragePermission(activity);
        }
    }
}
