/*
 * Receives the confirm dialog's result, ignores the value, and opens the upgrade dialog with the
 * response message, true, no download URL and a no-op action.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.callback2.ValueCallback;
import cn.seltenix.app.utils.UpgradeDialog;

class UncancelableUpgradeCallback implements ValueCallback {
    final UncancelableUpgradeDialogTask owner;

    UncancelableUpgradeCallback(UncancelableUpgradeDialogTask task) {
        this.owner = task;
    }

    @Override
    public void onValue(Object result) {
        new UpgradeDialog().showUpgradeDialog(owner.base.getMessage(), true, null, new UncancelableUpgradeNoopTask(this));
    }
}
