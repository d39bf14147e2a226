/*
 * Runs the login flow's onFailure action; LoginResultHandler posts it after any response that no
 * error code handled.
 */
package cn.seltenix.app.utils.callbacks;

class RefreshLoginTask implements Runnable {
    final LoginResultHandler owner;

    RefreshLoginTask(LoginResultHandler handler) {
        this.owner = handler;
    }

    @Override
    public void run() {
        owner.owner.onFailure.run();
    }
}
