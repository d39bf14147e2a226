/*
 * Receives the confirm dialog's result, ignores the value, and shows the upgrade dialog with the
 * response message, true, no URL and EmptyTask.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.callback2.ValueCallback;
import cn.seltenix.app.utils.UpgradeDialog;

class UpgradeDialogCallback implements ValueCallback {
    final UpgradeDialogTask owner;

    UpgradeDialogCallback(UpgradeDialogTask task) {
        this.owner = task;
    }

    @Override
    public void onValue(Object result) {
        new UpgradeDialog().showUpgradeDialog(owner.base.getMessage(), true, null, new EmptyTask(this));
    }
}
