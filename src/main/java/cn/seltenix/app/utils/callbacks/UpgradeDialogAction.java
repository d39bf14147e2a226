/*
 * Shows the upgrade confirm dialog with a response's server message, passing true where
 * ForcedUpgradeDialogAction passes false. Confirming leads to DialogConfirmCallback and the full
 * upgrade dialog.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.UpgradeDialog;

class UpgradeDialogAction implements Runnable {
    final LoginResultHandler owner;
    final RespDataBase base;
    UpgradeDialogAction(LoginResultHandler owner, RespDataBase base) {
        this.owner = owner;
        this.base = base;
    }

    @Override
    public void run() {
        UpgradeDialog.showConfirmDialog("版本升级了", this.base.getMessage(), "马上升级",
                                        true, new DialogConfirmCallback(this));
    }
}
