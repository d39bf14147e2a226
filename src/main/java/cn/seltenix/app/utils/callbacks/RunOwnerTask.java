/*
 * Runs the login flow's onSuccess action; LoginResultHandler posts it to the UI thread on a
 * transport error.
 */
package cn.seltenix.app.utils.callbacks;

class RunOwnerTask implements Runnable {
    final LoginResultHandler owner;

    RunOwnerTask(LoginResultHandler handler) {
        this.owner = handler;
    }

    @Override
    public void run() {
        owner.owner.onSuccess.run();
    }
}
