// Stand-in for the NetEase IM (NIM) SDK, not served by the registry. No IM server is rebuilt here: services keep
// their data on this device only, and login never succeeds by itself.
package com.netease.nimlib.sdk.mixpush;

import android.content.Context;

import java.util.Map;

public interface MixPushMessageHandler {
    /** @return true when the handler opened its own screen. */
    boolean onNotificationClicked(Context context, Map<String, String> payload);

    /** @return true when the handler cleared the notifications itself. */
    boolean cleanMixPushNotifications(int pushType);
}
