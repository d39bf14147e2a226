/*
 * Callback run when the chat account check completes; it opens a one-to-one chat session using the
 * activity's userId turned into a string.
 */
package cn.seltenix.app.act.user;

import com.netease.nim.uikit.api.NimUIKit;

import cn.seltenix.app.nim.NimLoginManager;

class UserIndexChatStarter implements NimLoginManager.AccountCheckCallback {
    final UserIndexActivity activity;
    UserIndexChatStarter(UserIndexActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onComplete() {
        NimUIKit.startP2PSession(activity, String.valueOf(activity.userId), null);
    }
}
