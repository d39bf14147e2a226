/*
 * Runnable whose run does nothing, given to the upgrade dialog by UpgradeConfirmCallback.
 */
package cn.seltenix.app.utils.callbacks;

class NoopAction implements Runnable {
    final UpgradeConfirmCallback owner;
    NoopAction(UpgradeConfirmCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
