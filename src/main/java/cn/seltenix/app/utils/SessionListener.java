package cn.seltenix.app.utils;

import android.content.Context;
import android.content.Intent;

import cn.seltenix.app.act.user.UserIndexActivity;

import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Avatars in a chat: a tap opens the sender's profile (the chat account is the app's user id).
 */
class SessionListener implements SessionEventListener {

    @Override
    public void onAvatarClicked(Context context, IMMessage message) {
        String account = message.getFromAccount();
        if (account == null || account.length() == 0) {
            return;
        }
        Intent intent = new Intent(context, UserIndexActivity.class);
        intent.putExtra("userID", account);
        context.startActivity(intent);
    }

    @Override
    public void onAvatarLongClicked(Context context, IMMessage message) {
    }
}
