// Stand-in for the NetEase IM UI kit (source module of the IM SDK, not served by the registry). Written from the
// app's calls; it shows what the IM SDK stand-in (NIMClient, over ImCloud) holds.
package com.netease.nim.uikit.impl;

import com.netease.nim.uikit.api.model.user.UserInfoObservable;

public class NimUIKitImpl {
    private static final UserInfoObservable userInfoObservable = new UserInfoObservable();

    public static UserInfoObservable getUserInfoObservable() {
        return userInfoObservable;
    }
}
