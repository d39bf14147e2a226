/*
 * Runnable that runs the wrapped action when it is non-null and does nothing for null, so callers
 * may pass an absent action.
 */
package cn.seltenix.app.utils.callbacks;

final class RunnableWrapper implements Runnable {
    final Runnable action;
    RunnableWrapper(Runnable action) {
        this.action = action;
    }

    @Override
    public void run() {
        Runnable action = this.action;
        if (action != null) {
            action.run();
        }
    }
}
