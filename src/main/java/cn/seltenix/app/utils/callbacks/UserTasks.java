/*
 * Static helpers that each queue one task on BackgroundExecutor, most of them after a cheap guard
 * on input, feature flags or stored preferences, so callers never wait on the work itself.
 * submitPhone is the only one that touches the UI first, by showing a progress dialog before
 * queueing.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.callback2.AdInfoCallback;
import cn.seltenix.app.core.BackgroundExecutor;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.db.LastOpenLogDao;
import cn.seltenix.app.http.ApiClient;
import cn.seltenix.app.http.AppSession;
import cn.seltenix.app.model.TopicInfo;
import cn.seltenix.app.model.index.QuickAccessInfo;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DialogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserTasks {
    public static void runWithFallback(Runnable fallback, Runnable runnable) {
        // The argument order flips here: SysNoticeLoadTask takes the main runnable before the
        // fallback.
        BackgroundExecutor.execute(new SysNoticeLoadTask(runnable, fallback));
    }

    public static void syncData() {
        // Skipped unless the test recorder flag is on, and skipped again once LastOpenLogDao
        // reports an open today.
        if (!FeatureFlags.isTestRecorderEnabled()) return;
        boolean opened = LastOpenLogDao.wasOpenedToday();
        if (opened) return;

        BackgroundExecutor.execute(new DeviceInfoRequestTask());
    }

    public static void loadWithCallback(AdInfoCallback callback, int placeType, Runnable runnable) {
        // AdRequestTask takes placeType, runnable and callback, which is not this method's
        // parameter order.
        BackgroundExecutor.execute(new AdRequestTask(placeType, runnable, callback));
    }

    public static void reportBrowseVersion() {
        if (!FeatureFlags.ServiceUrls.isProduction()) return;
        int newVer = FeatureFlags.getFeatureVersion();
        int oldVer = AppPrefs.getIntPref("browse_app_ver", -1);
        // Reports when nothing is stored (-1) or when the version has grown. For example, stored 3
        // with current 4 reports, while stored 4 with current 4 skips. A stored value of 0 or
        // below always reports.
        if (oldVer > 0 && oldVer >= newVer) return;

        String deviceId = AppSession.getInstance().getDeviceId();
        BackgroundExecutor.execute(new InstallReportTask(deviceId, oldVer, newVer));
    }

    public static void submitComment(String content) {
        BackgroundExecutor.execute(new SchoolRemarkTask(content));
    }

    public static void submitTopics(List<TopicInfo> list) {
        // A null or empty list queues nothing.
        if (list == null || list.size() == 0) return;
        BackgroundExecutor.execute(new SubmitTopicsTask(list));
    }

    public static void submitPhone(String phoneNumber) {
        // A null or empty number returns before the progress dialog appears, so no dialog is
        // opened for it.
        if (phoneNumber == null || phoneNumber.length() == 0) return;

        DialogUtils.showProgressDialog();
        BackgroundExecutor.execute(new RealPhoneTask(phoneNumber));
    }

    public static void submitQuickAccess(QuickAccessInfo accessInfo) {
        if (accessInfo == null) return;
        BackgroundExecutor.execute(new ShareAccessCodeTask(accessInfo));
    }

    public static void submitUserId(Long userId) {
        if (userId == null) return;
        BackgroundExecutor.execute(new LikePostTask(userId));
    }

    /** Sends a crash report (the text utils.CrashHandler makes) to the monitor service's trace route. */
    public static void reportCrash(String report) {
        // Platform is sent as 1. No response Type or listener is passed, so nothing reads the
        // reply.
        Map<String, Object> params = new HashMap<>();
        params.put("trace", report);
        params.put("platform", 1);
        BackgroundExecutor.execute(() -> ApiClient.request(ReqApi.AppApi.ADDTRACE, params, null, 0, null));
    }
}
