/*
 * Runs on the UI thread and hands the verified VerifyUserInfo to the callback held by the
 * VerifyUserRequestTask that started the request.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.model.user.VerifyUserInfo;

class DeliverVerifyInfoTask implements Runnable {
    final VerifyUserCallback owner;
    final VerifyUserInfo info;

    DeliverVerifyInfoTask(VerifyUserCallback verifyUserCallback, VerifyUserInfo verifyUserInfo) {
        this.owner = verifyUserCallback;
        this.info = verifyUserInfo;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.owner.owner.callback.onVerified(this.info);
    }
}
