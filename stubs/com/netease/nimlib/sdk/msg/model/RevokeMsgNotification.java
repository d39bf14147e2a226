// Stand-in for the NetEase IM (NIM) SDK, not served by the registry. No IM server is rebuilt here: services keep
// their data on this device only, and login never succeeds by itself.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/** Tells that a message was taken back by its sender. */
public class RevokeMsgNotification implements Serializable {
    private IMMessage message;

    public IMMessage getMessage() {
        return message;
    }
}
