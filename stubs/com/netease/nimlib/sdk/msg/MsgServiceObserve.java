// Stand-in for the NetEase IM (NIM) SDK, not served by the registry. It works in this process against ImCloud, the IM
// cloud's stand-in: login needs an account and token that the app's backend had the cloud create.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

import java.util.List;

/** register true adds the observer, false removes it. */
public interface MsgServiceObserve {
    void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register);

    void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register);
}
