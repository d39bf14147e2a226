package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.utils.DialogUtils;

/**
 * Closes the progress dialog, then runs the owner's callback, which is called without a null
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
        this.owner.owner.callback.run();
    }
}
