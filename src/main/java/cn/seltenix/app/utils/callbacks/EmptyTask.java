/*
 * Does nothing when run; UpgradeDialogCallback passes it as the upgrade dialog's action.
 */
package cn.seltenix.app.utils.callbacks;

class EmptyTask implements Runnable {
    final UpgradeDialogCallback owner;

    EmptyTask(UpgradeDialogCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
    }
}
