/*
 * Closes the given manager's dialog. showTooShortHint posts it with a one-second delay.
 */
package cn.seltenix.app.widget.audio;

class DismissDialogTask implements Runnable {
    final RecordDialogManager dialogManager;

    DismissDialogTask(RecordDialogManager dialogManager) {
        this.dialogManager = dialogManager;
    }

    @Override
    public void run() {
        dialogManager.dismiss();
    }
}
