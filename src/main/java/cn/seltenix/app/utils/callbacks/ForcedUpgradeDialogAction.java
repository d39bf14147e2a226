/*
 * Shows the upgrade confirm dialog with a response's server message, passing false where
 * UpgradeDialogAction passes true. Confirming leads to UpgradeConfirmCallback, which opens the
 * full upgrade dialog.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.UpgradeDialog;

class ForcedUpgradeDialogAction implements Runnable {
    final LoginResultHandler owner;
    final RespDataBase base;

    ForcedUpgradeDialogAction(LoginResultHandler owner, RespDataBase base) {
        this.owner = owner;
        this.base = base;
    }

    @Override
    public void run() {
        UpgradeDialog.showConfirmDialog("版本升级了",
                                        this.base.getMessage(),
                                        "马上升级", false,
                                        new UpgradeConfirmCallback(this));
    }
}
