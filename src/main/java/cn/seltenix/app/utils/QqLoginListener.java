/*
 * Handles IUiListener login results. Cancel and error are only logged. A null or empty JSON
 * response shows a failure toast. Any other response shows a success toast and is passed to
 * LoginHelper.handleLogin to complete the login.
 */
package cn.seltenix.app.utils;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

final class QqLoginListener implements IUiListener {
    QqLoginListener() {
    }

    @Override
    public void onCancel() {
        Log.d("onCancel", "");
    }

    @Override
    public void onComplete(Object response) {
        if (response == null) {
            DialogUtils.showToast("登录失败");
            return;
        }
        JSONObject jo = (JSONObject) response;
        if (jo != null && jo.length() == 0) {
            DialogUtils.showToast("登录失败");
            return;
        }
        DialogUtils.showToast("登录成功");
        LoginHelper.handleLogin(jo);
    }

    @Override
    public void onError(UiError uiError) {
        Log.d("onError", "code:" + uiError.errorCode + ", msg:"
                + uiError.errorMessage + ", detail:" + uiError.errorDetail);
    }
}
