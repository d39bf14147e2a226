// Stand-in for the NetEase IM UI kit (source module of the IM SDK, not served by the registry). Written from the
// app's calls; it shows what this device knows, as no IM server is rebuilt here.
package com.netease.nim.uikit.api.model.session;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** Supplied by the app: true hides the "forward" menu item for a message. */
public interface MsgForwardFilter {
    boolean shouldIgnore(IMMessage message);
}
