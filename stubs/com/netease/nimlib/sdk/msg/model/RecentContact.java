// Stand-in for the NetEase IM (NIM) SDK, not served by the registry. No IM server is rebuilt here: services keep
// their data on this device only, and login never succeeds by itself.
package com.netease.nimlib.sdk.msg.model;

/** One conversation in the recent list. The tag is a bit set the app uses (for example "pinned"). */
public interface RecentContact {
    String getContactId();

    long getTag();

    void setTag(long tag);
}
