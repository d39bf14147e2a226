// Stand-in for the NetEase IM UI kit (source module of the IM SDK, not served by the registry). Written from the
// app's calls; it shows what the IM SDK stand-in (NIMClient, over ImCloud) holds.
package com.netease.nim.uikit.api.model;

/** Outcome of a server-side check of a message before it is sent. */
public interface CheckCallBack {
    void onSuccess();

    void onFail(String message);
}
