/*
 * Runnable that shows the update dialog from one AppVerInfo and passes onDone along. A
 * forceUpgrade of 1 makes the dialog forced, while null or any other value, e.g. 0, gives a normal
 * one.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.model.AppVerInfo;

final class ForceUpgradeCheck implements Runnable {
    final AppVerInfo info;
    final Runnable onDone;
    ForceUpgradeCheck(AppVerInfo info, Runnable onDone) {
        this.info = info;
        this.onDone = onDone;
    }

    @Override
    public void run() {
        AppVerInfo info = this.info;
        Integer forceUpgrade = info.getForceUpgrade();
        boolean force = forceUpgrade != null && forceUpgrade == 1;
        String updateContent = this.info.getUpdateContent();
        String appUrl = this.info.getAppUrl();
        UpdateChecker.showUpdateDialog(force, appUrl, updateContent, this.onDone);
    }
}
