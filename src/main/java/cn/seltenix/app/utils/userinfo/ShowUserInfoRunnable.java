/*
 * UI-thread step after the token request: it shows the user info again with needInit false, so no
 * second request is made.
 */
package cn.seltenix.app.utils.userinfo;

class ShowUserInfoRunnable implements Runnable {

    final UserInfoCallback callback;

    ShowUserInfoRunnable(UserInfoCallback userInfoCallback) {
        this.callback = userInfoCallback;
    }

    @Override
    public void run() {
        UserInfoCallback callback = this.callback;
        UserInfoView.showUserInfo(callback.activity, callback.nameView, callback.schoolView, false, callback.onDone);
    }
}
