/*
 * A Runnable tied to a LoginSmsActivity; running it performs no action.
 */
package cn.seltenix.app.act.user;

class LoginSmsPlaceholderTask implements Runnable {
    final LoginSmsActivity activity;

    LoginSmsPlaceholderTask(LoginSmsActivity loginSmsActivity) {
        this.activity = loginSmsActivity;
    }

    @Override
    public void run() {
    }
}
