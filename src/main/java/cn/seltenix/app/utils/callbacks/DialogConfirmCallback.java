/*
 * Confirm handler for the prompt from UpgradeDialogAction. It opens an UpgradeDialog with that
 * response's server message, passing true and a DismissNoopAction whose run does nothing.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.callback2.ValueCallback;
import cn.seltenix.app.utils.UpgradeDialog;

class DialogConfirmCallback implements ValueCallback {
    final UpgradeDialogAction owner;
    DialogConfirmCallback(UpgradeDialogAction owner) {
        this.owner = owner;
    }

    @Override
    public void onValue(Object value) {
        UpgradeDialog dialog = new UpgradeDialog();
        String message = this.owner.base.getMessage();
        dialog.showUpgradeDialog(message,
                                 true, null, new DismissNoopAction(this));
    }
}
