// Stand-in for the NetEase IM (NIM) SDK, not served by the registry. It works in this process against ImCloud, the IM
// cloud's stand-in: login needs an account and token that the app's backend had the cloud create.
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

    /** When it was sent (ms). */
    long getTime();
}
