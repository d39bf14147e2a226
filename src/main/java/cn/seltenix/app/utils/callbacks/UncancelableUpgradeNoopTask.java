/*
 * Does nothing when run; UncancelableUpgradeCallback passes it as the upgrade dialog's action.
 */
package cn.seltenix.app.utils.callbacks;

class UncancelableUpgradeNoopTask implements Runnable {
    final UncancelableUpgradeCallback owner;

    UncancelableUpgradeNoopTask(UncancelableUpgradeCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
    }
}
