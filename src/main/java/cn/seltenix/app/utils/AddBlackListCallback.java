package cn.seltenix.app.utils;

import com.netease.nimlib.sdk.RequestCallback;

/**
 * Result of putting the chat partner on the block list from the session's more-menu.
 */
class AddBlackListCallback implements RequestCallback<Void> {
    final PopupMenuActionHandler owner;

    AddBlackListCallback(PopupMenuActionHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Void param) {
        DialogUtils.showToast("已加入黑名单");
    }

    @Override
    public void onFailed(int code) {
        DialogUtils.showToast("加入黑名单失败(" + code + ")");
    }

    @Override
    public void onException(Throwable exception) {
        DialogUtils.showToast("加入黑名单失败");
    }
}
