/*
 * Dialog item listener that turns a choice into a permission request on the RzIndexActivity: item
 * 0 requests camera access and any other position requests storage access.
 */
package cn.seltenix.app.act.verify;

import cn.seltenix.app.widget.dialog.DialogUtil;

class PermissionResultCallback implements DialogUtil.ItemClickListener {
    final RzIndexActivity activity;

    PermissionResultCallback(RzIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int pos, String content) {
        if (pos == 0) {
            RzPermissionHelper.requestCamera(activity);
        } else {
            RzPermissionHelper.requestStorage(activity);
        }
    }
}
