// Stand-in for the Getui push SDK (com.igexin, not served by the registry). No push service is rebuilt here, so
// this device is never given a client id and requests to the push service are not accepted.
package com.igexin.sdk;

import com.xiaomi.mipush.sdk.PushMessageReceiver;

/** Getui's receiver of Xiaomi push events: they come through the inherited callbacks. */
public class MiuiPushReceiver extends PushMessageReceiver {
}
