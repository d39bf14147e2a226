package cn.seltenix.app.utils;

import com.netease.nimlib.sdk.RequestCallback;

/**
 * Result of taking the chat partner off the block list from the session's more-menu.
 */
class RemoveBlackListCallback implements RequestCallback<Void> {
    final PopupMenuActionHandler owner;

    RemoveBlackListCallback(PopupMenuActionHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Void param) {
        DialogUtils.showToast("已取消拉黑");
    }

    @Override
    public void onFailed(int code) {
        DialogUtils.showToast("取消拉黑失败(" + code + ")");
    }

    @Override
    public void onException(Throwable exception) {
        DialogUtils.showToast("取消拉黑失败");
    }
}
