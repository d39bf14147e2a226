/*
 * Runnable posted when the verify request errors; it calls onFail on the callback of the
 * originating task.
 */
package cn.seltenix.app.utils.callbacks;

class VerifyErrorTask implements Runnable {
    final VerifyUserCallback owner;

    VerifyErrorTask(VerifyUserCallback verifyUserCallback) {
        this.owner = verifyUserCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.owner.owner.callback.onFail();
    }
}
