/*
 * When user info is ready, onDone moves to RzVideoCameraActivity's UI thread to set the spoken
 * prompt via SetPromptTextRunnable.
 */
package cn.seltenix.app.act.verify;

import cn.seltenix.app.callback2.SimpleCallback;

class UserInfoCallback implements SimpleCallback {
    final RzVideoCameraActivity activity;

    UserInfoCallback(RzVideoCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        this.activity.runOnUiThread(new SetPromptTextRunnable(this));
    }
}
