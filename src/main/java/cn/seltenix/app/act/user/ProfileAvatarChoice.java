/*
 * Maps the avatar action-sheet choice to a permission check. Item 0 goes through the camera check
 * and item 1 through the storage check; any other index does nothing.
 */
package cn.seltenix.app.act.user;

import cn.seltenix.app.widget.dialog.DialogUtil;

class ProfileAvatarChoice implements DialogUtil.ItemClickListener {
    final ProfileActivity activity;
    ProfileAvatarChoice(ProfileActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(int idx, String alertItem) {
        if (idx == 0) {
            ProfilePermissions.checkCameraPermission(activity);
        } else if (idx == 1) {
            ProfilePermissions.checkStoragePermission(activity);
        }
    }
}
