// Stand-in for the NetEase IM (NIM) SDK, not served by the registry. No IM server is rebuilt here: services keep
// their data on this device only, and login never succeeds by itself.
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
    InvocationFuture<List<IMMessage>> queryMessageList(String account, SessionTypeEnum sessionType, long offset, int limit);
}
