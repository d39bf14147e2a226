/*
 * SuccessCallback that reloads the user's status through loadUserRzStatus of SimpleModeV2Activity
 * on success and does nothing on failure.
 */
package cn.seltenix.app.act;

import cn.seltenix.app.callback2.SuccessCallback;

// Reloads the user's status on success
class SimpleModeRefreshCallback implements SuccessCallback {
    final SimpleModeV2Activity activity;
    SimpleModeRefreshCallback(SimpleModeV2Activity activity){this.activity=activity;}

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess() {
        this.activity.loadUserRzStatus();
    }
}
