/*
 * One action of the unbind confirmation: when the parent listener's forceCheck is true it runs the
 * pending success task if there is one; otherwise it does nothing.
 */
package cn.seltenix.app.act;

class CancelUnbindRunnable implements Runnable {
    final UnbindConfirmClickListener parentListener;

    CancelUnbindRunnable(UnbindConfirmClickListener listener) {
        this.parentListener = listener;
    }

    @Override
    public void run() {
        if (parentListener.forceCheck) {
            if (parentListener.onSuccessRunnable != null) {
                parentListener.onSuccessRunnable.run();
            }
        }
    }
}
