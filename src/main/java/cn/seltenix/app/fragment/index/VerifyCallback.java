package cn.seltenix.app.fragment.index;

import cn.seltenix.app.model.user.VerifyUserInfo;
import cn.seltenix.app.utils.callbacks.UserUtils;

/**
 * Turns a verify-user result into fragment calls. On success, it passes needVerify, the user info
 * and the fallback to handleVerifyUserInfo. On failure, it runs the fallback directly.
 */
class VerifyCallback implements UserUtils.VerifyUserCallback {
    final BKIndexFragment fragment;
    final boolean needVerify;
    final Runnable fallback;

    VerifyCallback(BKIndexFragment fragment, boolean needVerify, Runnable fallback) {
        this.fragment = fragment;
        this.needVerify = needVerify;
        this.fallback = fallback;
    }

    @Override
    public void onVerified(VerifyUserInfo userInfo) {
        fragment.handleVerifyUserInfo(needVerify, userInfo, fallback);
    }

    @Override
    public void onFail() {
        // With a null fallback, a failure does nothing.
        if (fallback != null) {
            fallback.run();
        }
    }
}
