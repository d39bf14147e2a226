/*
 * Runnable whose run does nothing, given to the upgrade dialog by DialogConfirmCallback.
 */
package cn.seltenix.app.utils.callbacks;

class DismissNoopAction implements Runnable {
    final DialogConfirmCallback callback;
    DismissNoopAction(DialogConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
    }
}
