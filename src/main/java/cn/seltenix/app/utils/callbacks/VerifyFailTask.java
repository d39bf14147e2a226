/*
 * Runnable posted when a verify reply lacks usable data; it calls onFail on the callback.
 */
package cn.seltenix.app.utils.callbacks;

class VerifyFailTask implements Runnable {
    final VerifyUserCallback owner;

    VerifyFailTask(VerifyUserCallback verifyUserCallback) {
        this.owner = verifyUserCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.owner.owner.callback.onFail();
    }
}
