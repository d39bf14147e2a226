/*
 * Runnable whose run does nothing; it only keeps its LoginActivity reference.
 */
package cn.seltenix.app.act.user;

class LoginNoopRunnable implements Runnable {
    final LoginActivity activity;

    LoginNoopRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
