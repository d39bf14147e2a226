// Stand-in for the NetEase IM (NIM) SDK's Xiaomi push receiver (not served by the registry).
package com.netease.nimlib.sdk.mixpush;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

/** The IM SDK's receiver of Xiaomi push events: a tapped IM push goes to the registered handler. */
public class MiPushMessageReceiver extends PushMessageReceiver {
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        NIMPushClient.onNotificationClicked(context, message.getExtra());
    }
}
