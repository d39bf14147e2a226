// Stand-in for the NetEase IM (NIM) SDK, not served by the registry. No IM server is rebuilt here: services keep
// their data on this device only, and login never succeeds by itself.
package com.netease.nimlib.sdk.msg.attachment;

/** A file sent in a message. */
public class FileAttachment implements MsgAttachment {
    private String displayName;

    public String getDisplayName() {
        return displayName;
    }
}
