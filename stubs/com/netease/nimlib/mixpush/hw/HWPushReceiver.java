// Stand-in for the NetEase IM (NIM) SDK's Huawei push receiver (not served by the registry).
package com.netease.nimlib.mixpush.hw;

import com.huawei.hms.support.api.push.PushReceiver;

/** The IM SDK's receiver of Huawei push events: they come through the inherited callbacks. */
public class HWPushReceiver extends PushReceiver {
}
