// Stand-in for the NetEase IM UI kit (source module of the IM SDK, not served by the registry). Written from the
// app's calls; it shows what the IM SDK stand-in (NIMClient, over ImCloud) holds.
package com.netease.nim.uikit.api.model.main;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

/** Supplied by the app: the text and payload of the push sent for a message. */
public interface CustomPushContentProvider {
    String getPushContent(IMMessage message);

    Map<String, Object> getPushPayload(IMMessage message);
}
