/*
 * Dialog item listener that maps the chosen row to a permission request. Position 0 asks for
 * camera permission and position 1 for storage permission. Any other position does nothing.
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.widget.dialog.DialogUtil;

class GroupsEditChoiceListener implements DialogUtil.ItemClickListener {
    final GroupsEditActivity activity;

    GroupsEditChoiceListener(GroupsEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, String content) {
        if (position == 0) {
            GroupsEditPermissions.requestCameraPermission(activity);
        } else if (position == 1) {
            GroupsEditPermissions.requestStoragePermission(activity);
        }
    }
}
