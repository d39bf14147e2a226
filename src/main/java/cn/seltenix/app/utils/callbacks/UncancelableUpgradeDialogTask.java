/*
 * Opens the upgrade confirm dialog with a fixed title and button text, the response message, and
 * false as the fourth argument. Its result callback then shows the upgrade dialog.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.UpgradeDialog;

class UncancelableUpgradeDialogTask implements Runnable {
    final UserInfoCallback owner;
    final RespDataBase base;

    UncancelableUpgradeDialogTask(UserInfoCallback callback, RespDataBase response) {
        this.owner = callback;
        this.base = response;
    }

    @Override
    public void run() {
        UpgradeDialog.showConfirmDialog("版本升级了", base.getMessage(), "马上升级", false,
                new UncancelableUpgradeCallback(this));
    }
}
