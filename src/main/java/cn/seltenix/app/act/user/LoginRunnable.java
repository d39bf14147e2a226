package cn.seltenix.app.act.user;

class LoginRunnable implements Runnable {
    final LoginActivity activity;

    LoginRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Running this has no effect; it only keeps the activity it was built with.
     */
    @Override
    public void run() {
    }
}
