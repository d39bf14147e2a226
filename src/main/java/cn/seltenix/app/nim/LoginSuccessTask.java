/*
 * Calls the awaiting caller's onComplete on the UI thread after a NIM login result.
 */
package cn.seltenix.app.nim;

class LoginSuccessTask implements Runnable {
    final LoginCallback owner;

    LoginSuccessTask(LoginCallback loginCallback) {
        this.owner = loginCallback;
    }

    @Override
    public void run() {
        owner.parent.parent.callback.onComplete();
    }
}
