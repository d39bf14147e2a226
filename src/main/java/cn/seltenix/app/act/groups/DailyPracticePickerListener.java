/*
 * Handles the daily-practice image source dialog: position 0 routes to
 * GroupsPermissions.withCameraPermission, position 1 to withStoragePermission, and other positions
 * do nothing.
 */
package cn.seltenix.app.act.groups;

import cn.seltenix.app.widget.dialog.DialogUtil;

class DailyPracticePickerListener implements DialogUtil.ItemClickListener {
    final GroupsDailyPracticeActivity activity;

    DailyPracticePickerListener(GroupsDailyPracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, String text) {
        if (0 == position) {
            GroupsPermissions.withCameraPermission(activity);
        } else if (1 == position) {
            GroupsPermissions.withStoragePermission(activity);
        }
    }
}
