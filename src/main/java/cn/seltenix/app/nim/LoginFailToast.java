/*
 * Shows the private-message login failure toast; LoginRequestCallback posts it to the UI thread.
 */
package cn.seltenix.app.nim;

import cn.seltenix.app.utils.DialogUtils;

class LoginFailToast implements Runnable {
    final LoginRequestCallback owner;

    LoginFailToast(LoginRequestCallback loginRequestCallback) {
        this.owner = loginRequestCallback;
    }

    @Override
    public void run() {
        DialogUtils.showToast("私信登录失败，请重试");
    }
}
