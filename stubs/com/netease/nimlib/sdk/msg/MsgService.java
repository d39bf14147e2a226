// Stand-in for the NetEase IM (NIM) SDK, not served by the registry. It works in this process against ImCloud, the IM
// cloud's stand-in: login needs an account and token that the app's backend had the cloud create.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {
    /** Chatting with nobody: notifications are shown for every conversation. */
    String MSG_CHATTING_ACCOUNT_NONE = "";

    /** Tells which conversation is on screen, so its messages raise no notification. */
    void setChattingAccount(String account, SessionTypeEnum sessionType);

    void clearAllUnreadCount();

    void clearMsgDatabase(boolean clearRecent);

    InvocationFuture<List<RecentContact>> queryRecentContacts();

    void updateRecent(RecentContact recent);

    /** A conversation's stored messages, oldest first, skipping the newest {@code offset}; at most {@code limit}. */
    /** Sends a message made by MessageBuilder from the signed-in account. */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    InvocationFuture<List<IMMessage>> queryMessageList(String account, SessionTypeEnum sessionType, long offset, int limit);
}
