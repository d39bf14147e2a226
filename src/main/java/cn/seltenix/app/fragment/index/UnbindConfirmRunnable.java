/*
 * Confirm action for UnbindClickListener. It runs the listener's callback only when the listener
 * was built with enabled set to true and the callback is non-null.
 */
package cn.seltenix.app.fragment.index;

class UnbindConfirmRunnable implements Runnable {
    final UnbindClickListener listener;

    UnbindConfirmRunnable(UnbindClickListener handler) {
        this.listener = handler;
    }

    @Override
    public void run() {
        if (listener.enabled) {
            Runnable runnable = listener.callback;
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
