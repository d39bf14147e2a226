package cn.seltenix.app.nim;

import android.util.Log;

import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.Map;

/**
 * Receives the result of a profile update and hands it on to the caller's callback; a failed
 * update is logged with the fields that were submitted.
 */
final class UserInfoUpdateCallback extends RequestCallbackWrapper<Void> {
    final Map<UserInfoFieldEnum, Object> fields;
    final RequestCallbackWrapper<Void> callbackWrapper;

    UserInfoUpdateCallback(Map<UserInfoFieldEnum, Object> fields, RequestCallbackWrapper<Void> callbackWrapper) {
        this.fields = fields;
        this.callbackWrapper = callbackWrapper;
    }

    @Override
    public void onResult(int code, Void result, Throwable exception) {
        if (code != 200) {
            Log.w(UserInfoHelper.TAG, "update user info failed, code=" + code + ", fields=" + fields.keySet(), exception);
        }
        if (callbackWrapper != null) {
            callbackWrapper.onResult(code, result, exception);
        }
    }
}
