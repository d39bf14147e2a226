package cn.seltenix.app.utils.callbacks;

/**
 * Does nothing. It fills the callback slot of the upgrade dialog.
 */
class EmptyTask2 implements Runnable {
    final UpgradeDialogCallback2 owner;

    EmptyTask2(UpgradeDialogCallback2 callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
    }
}
