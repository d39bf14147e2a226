// Stand-in for the NetEase IM (NIM) SDK, not served by the registry. No IM server is rebuilt here: services keep
// their data on this device only, and login never succeeds by itself.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

public interface IMMessage extends Serializable {
    String getSessionId();

    SessionTypeEnum getSessionType();

    String getFromAccount();

    MsgAttachment getAttachment();

    /** The message's text (a tip message's tip). */
    String getContent();
}
