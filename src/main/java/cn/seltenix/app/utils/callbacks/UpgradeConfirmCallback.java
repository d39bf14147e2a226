/*
 * Confirm handler for the prompt from ForcedUpgradeDialogAction. It opens an UpgradeDialog with
 * that response's server message, passing true and a NoopAction whose run does nothing.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.callback2.ValueCallback;
import cn.seltenix.app.utils.UpgradeDialog;

class UpgradeConfirmCallback implements ValueCallback {
    final ForcedUpgradeDialogAction owner;
    UpgradeConfirmCallback(ForcedUpgradeDialogAction owner) {
        this.owner = owner;
    }

    @Override
    public void onValue(Object value) {
        UpgradeDialog dialog = new UpgradeDialog();
        String msg = this.owner.base.getMessage();
        dialog.showUpgradeDialog(msg, true,
                                 null, new NoopAction(this));
    }
}
