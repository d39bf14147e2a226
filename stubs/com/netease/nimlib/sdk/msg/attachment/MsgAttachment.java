// Stand-in for the NetEase IM (NIM) SDK, not served by the registry. It works in this process against ImCloud, the IM
// cloud's stand-in: login needs an account and token that the app's backend had the cloud create.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/** What a message carries besides its text. */
public interface MsgAttachment extends Serializable {
}
