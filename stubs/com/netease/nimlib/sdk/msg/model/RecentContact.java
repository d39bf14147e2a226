// Stand-in for the NetEase IM (NIM) SDK, not served by the registry. It works in this process against ImCloud, the IM
// cloud's stand-in: login needs an account and token that the app's backend had the cloud create.
package com.netease.nimlib.sdk.msg.model;

/** One conversation in the recent list. The tag is a bit set the app uses (for example "pinned"). */
public interface RecentContact {
    String getContactId();

    long getTag();

    void setTag(long tag);

    /** The last message's text. */
    String getContent();

    long getTime();

    int getUnreadCount();
}
