// Stand-in for the NetEase IM (NIM) SDK, not served by the registry. It works in this process against ImCloud, the IM
// cloud's stand-in: login needs an account and token that the app's backend had the cloud create.
package com.netease.nimlib.sdk.mixpush;

import android.content.Context;

import java.util.Map;

public interface MixPushMessageHandler {
    /** @return true when the handler opened its own screen. */
    boolean onNotificationClicked(Context context, Map<String, String> payload);

    /** @return true when the handler cleared the notifications itself. */
    boolean cleanMixPushNotifications(int pushType);
}
