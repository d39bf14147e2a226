/*
 * Click handler for the ignore button of the push message dialog; it does nothing.
 */
package cn.seltenix.app.utils.callbacks;

class IgnoreClickAction implements Runnable {
    final PushMsgCallback callback;
    IgnoreClickAction(PushMsgCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
    }
}
