/*
 * Passed where a NIM user info request needs a callback. onResult receives the code, the user list
 * and any exception, and its empty body ignores them all.
 */
package cn.seltenix.app.act.my;

import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

/**
 * 用户信息回调，结果不做处理
 */
class UserInfoCallback extends RequestCallbackWrapper<List<NimUserInfo>> {
    final MessageCenterPrivateV2Activity activity;

    UserInfoCallback(MessageCenterPrivateV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, List<NimUserInfo> nimUserInfos, Throwable exception) {

    }
}
