/*
 * Reopens the student-info verify dialog, reusing the forceCheck flag, info and pending task held
 * by the parent listener.
 */
package cn.seltenix.app.act;

class ConfirmUnbindRunnable implements Runnable {
    final UnbindConfirmClickListener parentListener;

    ConfirmUnbindRunnable(UnbindConfirmClickListener listener) {
        this.parentListener = listener;
    }

    @Override
    public void run() {
        parentListener.activity.showVerifyDialog(parentListener.forceCheck, parentListener.info, parentListener.onSuccessRunnable);
    }
}
