// Stand-in for the NetEase IM (NIM) SDK's Huawei push receiver (not served by the registry).
package com.netease.nimlib.mixpush.hw;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;

import java.util.HashMap;
import java.util.Map;

/** The IM SDK's receiver of Huawei push events: an opened IM notification goes to the registered handler. */
public class HWPushReceiver extends PushReceiver {
    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if (event != Event.NOTIFICATION_OPENED) {
            return;
        }
        Map<String, String> payload = new HashMap<>();
        for (String key : extras.keySet()) {
            payload.put(key, String.valueOf(extras.get(key)));
        }
        NIMPushClient.onNotificationClicked(context, payload);
    }
}
