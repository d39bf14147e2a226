// Stand-in for the NetEase IM (NIM) SDK, not served by the registry. It works in this process against ImCloud, the IM
// cloud's stand-in: login needs an account and token that the app's backend had the cloud create.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/** Tells that a message was taken back by its sender. */
public class RevokeMsgNotification implements Serializable {
    private IMMessage message;

    public IMMessage getMessage() {
        return message;
    }
}
