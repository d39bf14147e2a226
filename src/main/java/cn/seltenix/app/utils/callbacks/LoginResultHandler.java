/*
 * Interprets the user-info response for LoginFlowTask. A null response posts DismissProgressAction
 * and a transport error posts RunOwnerTask, which runs onSuccess. A failed response with code 88
 * or 89 posts UpgradeDialogAction or ForcedUpgradeDialogAction. Any other response, successful or
 * not, saves the extended user data when present and then posts RefreshLoginTask, which runs
 * onFailure.
 */
package cn.seltenix.app.utils.callbacks;

import android.app.Activity;

import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.app.act.SimpleModeV2Activity;
import cn.seltenix.app.act.user.LoginActivity;
import cn.seltenix.app.core.UserInfoCache;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.user.UserExdResp;
import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;

import java.util.Map;

class LoginResultHandler implements ResponseListener {
    final LoginFlowTask owner;

    LoginResultHandler(LoginFlowTask task) {
        this.owner = task;
    }

    @Override
    public void onResponse(Map<String, Object> request, RespDataBase response, int status) {
        if (response == null) {
            if (owner.onSuccess != null) {
                DeviceUtils.runOnUiThread(new DismissProgressAction(this));
            }
            return;
        }

        if (!response.isSuccess()) {
            String code = response.getCode();
            // Code 011: log out and open the login screen
            if (code != null && code.equals("011")) {
                UserSession.logout();
                // Logout has already happened, but without a top activity the method returns
                // before any login screen is launched.
                Activity topActivity = DeviceUtils.getActivity();
                if (topActivity == null) {
                    return;
                }

                ActivityLauncher.launchActivity(LoginActivity.class);

                // The index and simple-mode screens stay open beneath the login screen; any other
                // top activity is finished.
                if (topActivity.getClass() != IndexActivity.class &&
                    topActivity.getClass() != SimpleModeV2Activity.class) {
                    topActivity.finish();
                }
                return;
            }

            if (code != null && code.equals("88")) {
                DeviceUtils.runOnUiThread(new UpgradeDialogAction(this, response));
                return;
            }

            if (code != null && code.equals("89")) {
                DeviceUtils.runOnUiThread(new ForcedUpgradeDialogAction(this, response));
                return;
            }
        }

        // The cast assumes the payload is a UserExdResp, which matches the type LoginFlowTask
        // asked ApiClient to parse.
        if (response.getDatas() != null) {
            UserInfoCache.saveUserExtend(((UserExdResp) response.getDatas()).getObj());
        }
        // Runs only when no error code above has returned first.
        if (owner.onFailure != null) {
            DeviceUtils.runOnUiThread(new RefreshLoginTask(this));
        }
    }

    @Override
    public void onError(int status, String message, int flags) {
        if (owner.onSuccess != null) {
            DeviceUtils.runOnUiThread(new RunOwnerTask(this));
        }
    }
}
