/*
 * Holds process-wide request identifiers in a lazily created singleton: two counters handed out by
 * post-increment, a start time captured on first read, and a device identifier derived from a
 * stored first-open time. One lock object guards the singleton creation and both lazy fields with
 * double-checked tests. The first caller of getStartTime or getDeviceId therefore fixes that value
 * for the rest of the process.
 */
package cn.seltenix.app.http;

import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DateUtils;
import cn.seltenix.app.utils.DeviceUtils;

/**
 * 数据传输时需要的一些标识
 *
 *
 */
public class AppSession {
    private static AppSession instance = null;
    /**
     * Shared by getInstance, getStartTime and getDeviceId, so first-time initialisation of any of
     * them is serialised against the others.
     */
    private static final Object lock = new Object();
    /**请求序列*/
    public long requestSeq = 1;
    /**返回序列**/
    public long messageSeq = 1;
    /**时间**/
    public String startTime = null;
    /**
     * 设备唯一性标识
     */
    public String deviceId = null;

    /**
     *
     * @return AppSession
     */
    public static AppSession getInstance() {
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new AppSession();
                    instance.requestSeq = 1;
                    instance.startTime = null;
                }
            }
        }
        return instance;
    }

    /**
     * Returns the current value and then advances it, so the first call yields 1 and the next
     * yields 2.
     */
    public long nextRequestSeq() {
        return requestSeq++;
    }

    /**
     * Formats the time of the first call as 14 digits (yyyyMMddHHmmss) and returns that same
     * string on every later call.
     */
    public String getStartTime() {
        if (startTime == null) {
            synchronized (lock) {
                if (startTime == null) {
                    startTime = DateUtils.formatNowWithPattern("yyyyMMddHHmmss");
                }
            }
        }
        return startTime;
    }

    /**
     * deviceId
     *
     * @return
     */
    public String getDeviceId() {
        // The id is the first-open time read from preferences; when nothing is stored yet, the
        // current time is saved and the id becomes that time plus the suffix "_$".
        if (deviceId == null) {
            synchronized (lock) {
                if (deviceId == null) {
                    // 首次打开的时间和设备编码
                    String firstOpen = AppPrefs.getStringPref(DeviceUtils.getCurrentContext(), "yks_app_first_open_timeudid");
                    if (firstOpen == null || firstOpen.length() == 0) {
                        String now = DateUtils.formatNowWithPattern("yyyyMMddHHmmss");
                        AppPrefs.putPref(DeviceUtils.getCurrentContext(), "yks_app_first_open_timeudid", now);
                        // Only this in-memory value carries the "_$" suffix; the saved preference
                        // is the bare 14-digit time, so a later process reads it back without the
                        // suffix.
                        firstOpen = now + "_$";
                    }
                    deviceId = firstOpen;
                }
            }
        }
        return deviceId;
    }

    @SuppressWarnings("unused")
    public long nextMessageSeq() {
        // Same post-increment as nextRequestSeq.
        return messageSeq++;
    }

    /**
     * setDeviceId
     *
     * @param deviceId
     */
    public void setDeviceId(String deviceId) {
        // Only the preference is written; the deviceId field is not touched, so getDeviceId keeps
        // returning any value it has already cached in this process.
        AppPrefs.putPref(DeviceUtils.getCurrentContext(), "yks_app_first_open_timeudid", deviceId);
    }


}
