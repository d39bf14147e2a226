// Stand-in for Aliyun RTC (com.alivc.rtc with its bundled org.webrtc parts; not served by the registry). No RTC
// service is rebuilt here: joining a channel is answered with a failure code, so no remote user ever appears.
package org.webrtc.alirtcInterface;

/** A user who subscribed to this device's streams. */
public class AliSubscriberInfo {
}
