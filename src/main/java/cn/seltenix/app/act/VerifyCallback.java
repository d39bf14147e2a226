/*
 * Result handler for the verifyUser call made by checkVerifyThen. Returned info opens the verify
 * dialog, carrying forceCheck and the pending task; on failure the pending task, if any, runs
 * directly.
 */
package cn.seltenix.app.act;

import cn.seltenix.app.model.user.VerifyUserInfo;
import cn.seltenix.app.utils.callbacks.UserUtils;

class VerifyCallback implements UserUtils.VerifyUserCallback {
    final SimpleModeV2Activity activity;
    final boolean forceCheck;
    final Runnable onSuccessRunnable;

    VerifyCallback(SimpleModeV2Activity activity, boolean forceCheck, Runnable onSuccessRunnable) {
        this.activity = activity;
        this.forceCheck = forceCheck;
        this.onSuccessRunnable = onSuccessRunnable;
    }


    @Override
    public void onVerified(VerifyUserInfo verifyUserInfo) {
        activity.showVerifyDialog(forceCheck, verifyUserInfo, onSuccessRunnable);
    }

    @Override
    public void onFail() {
        if (onSuccessRunnable != null) {
            onSuccessRunnable.run();
        }
    }
}
