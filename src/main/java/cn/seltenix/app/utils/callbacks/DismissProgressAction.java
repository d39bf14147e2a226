package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.utils.DialogUtils;

/**
 * Closes the progress dialog, then runs the login task's onSuccess, which is called without a null
 * check.
 */
class DismissProgressAction implements Runnable {
    final LoginResultHandler owner;
    DismissProgressAction(LoginResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DialogUtils.closeProgress();
        this.owner.owner.onSuccess.run();
    }
}
