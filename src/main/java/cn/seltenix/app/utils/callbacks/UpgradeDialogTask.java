/*
 * Opens the upgrade confirm dialog with a fixed title and button label, the response message, and
 * true as the fourth argument, then chains UpgradeDialogCallback for the result.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.UpgradeDialog;

class UpgradeDialogTask implements Runnable {
    final UserInfoCallback owner;
    final RespDataBase base;

    UpgradeDialogTask(UserInfoCallback callback, RespDataBase response) {
        this.owner = callback;
        this.base = response;
    }

    @Override
    public void run() {
        UpgradeDialog.showConfirmDialog("版本升级了", base.getMessage(), "马上升级", true,
                new UpgradeDialogCallback(this));
    }
}
