/*
 * Once the account check completes, opens a NimUIKit one-to-one session with the current context,
 * using the stored user id as the account string.
 */
package cn.seltenix.app.utils;

import cn.seltenix.app.nim.NimLoginManager;

import com.netease.nim.uikit.api.NimUIKit;

final class StartP2PSessionCallback implements NimLoginManager.AccountCheckCallback {
    final Long userId;

    StartP2PSessionCallback(Long userId) {
        this.userId = userId;
    }

    @Override
    public void onComplete() {
        NimUIKit.startP2PSession(DeviceUtils.getCurrentContext(), String.valueOf(userId), null);
    }
}
