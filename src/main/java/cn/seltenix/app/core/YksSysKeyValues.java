/*
 * Caches server-sent system settings in a static object and persists them as JSON in preferences.
 * The static block parses the saved JSON on first use. A parse failure or missing data leaves an
 * empty settings object, so no getter sees a null cache. save replaces the cache, persists it, and
 * may act on the request URL the settings carry. Many getters turn missing or too-short values
 * into fixed defaults.
 */
package cn.seltenix.app.core;

import android.content.Intent;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.model.sys.SysMenuItem;
import cn.seltenix.app.model.sys.YksSysKeyValuesObj;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.JsonUtils;

import java.io.Serializable;
import java.lang.reflect.Type;

public class YksSysKeyValues implements Serializable {
    private static final String key_sys_args = "yks_sys_args_json_str";
    private static YksSysKeyValuesObj sysArgsInfo;

    static {
        try {
            String sysArgsJson = AppPrefs.getStringPref(DeviceUtils.getCurrentContext(), key_sys_args);
            // Empty or missing JSON skips parsing, and parse errors fall into the empty catch.
            if (sysArgsJson != null && sysArgsJson.length() > 0) {
                Type sysArgsType = new SysArgsTypeToken().getType();
                sysArgsInfo = JsonUtils.fromJson(sysArgsJson, sysArgsType);
            }
        } catch (Exception e) {
        }
        if (sysArgsInfo == null) {
            sysArgsInfo = new YksSysKeyValuesObj();
        }
    }

    /**
     * 提交时是否需要检查绑定手机号码
     * @return 默认true，false为关闭功能
     */
    public static boolean bindPhoneCheckOfPost() {
        Boolean isbindPhone = sysArgsInfo.isBindPhoneCheck();
        // If the server did not set this value, the check stays on.
        if (isbindPhone == null) {
            return true;
        }
        return isbindPhone;
    }

    /**
     * 获取报名首页速度提示文字，空串时返回null
     */
    public static String bmIndexSpeedTip() {
        String tip = sysArgsInfo.getBmIndexSpeedTip();
        // An empty tip is treated like a missing one.
        if (tip != null && tip.length() == 0) {
            tip = null;
        }
        return tip;
    }

    /**
     * 是否关闭了UGC功能，关闭时弹出提示
     * @return 默认false不关闭，true为关闭功能
     */
    public static boolean forbidUgc() {
        Boolean forbideugc = sysArgsInfo.isForbidUgc();
        if (forbideugc == null) {
            return false;
        }
        // Every call that finds the switch on posts the notice again, so repeated calls show the
        // dialog repeatedly.
        if (forbideugc) {
            DeviceUtils.runOnUiThread(new MaintenanceNoticeTask());
            return true;
        }
        return forbideugc;
    }

    public static int goBtmTabIndex() {
        return sysArgsInfo.getBtmTabIndex();
    }

    public static String getHomeRoute() {
        return sysArgsInfo.getHomeRoute();
    }

    public static String getInvoiceOpenTip() {
        String invoiceTip = sysArgsInfo.getInvoiceOpenTip();
        // Trimmed text shorter than 2 characters counts as absent. For example, " a " trims to
        // "a", which has length 1, so the result is null.
        if (invoiceTip == null || invoiceTip.trim().length() < 2) {
            return null;
        }
        return invoiceTip.trim();
    }

    public static SysMenuItem getMenuInfo() {
        String sname = sysArgsInfo.getMyMenuName();
        // The entry needs a non-empty name and a URL of at least 6 characters; otherwise there is
        // no menu entry.
        if (sname == null || sname.length() == 0) {
            return null;
        }
        String surl = sysArgsInfo.getMyMenuUrl();
        if (surl == null || surl.length() < 6) {
            return null;
        }
        return new SysMenuItem(sname, surl);
    }

    public static String getOtherBrowserUserAgent() {
        String userAgent = sysArgsInfo.getUserAgent();
        // A user agent shorter than 8 characters is ignored in favour of the built-in mobile
        // browser string.
        if (userAgent != null && userAgent.length() >= 8) {
            return userAgent;
        }
        return "Mozilla/5.0 (Linux; Android 7.1.1; M653 Build/NMF26F) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/45.0.2454.94 Mobile Safari/537.36";
    }

    public static int getPostInputMaxLen() {
        return sysArgsInfo.getPostInputMaxLen();
    }

    public static String getRefundUrl() {
        return sysArgsInfo.getRefundUrl();
    }

    public static String getTestEnterUrl() {
        String testUrl = sysArgsInfo.getTestUrl();
        if (testUrl != null && testUrl.length() != 0) {
            return testUrl;
        }
        return null;
    }

    public static boolean openCourseOfDiscover() {
        Boolean bopen = sysArgsInfo.getOpenCourseOFDiscover();
        // Unset means closed, unlike the registration switches below, which default to open.
        if (bopen == null) {
            return false;
        }
        return bopen;
    }

    public static boolean openEBookOfDiscover() {
        Boolean bopen = sysArgsInfo.getOpenEBookOFDiscover();
        if (bopen == null) {
            return false;
        }
        return bopen;
    }

    /**
     * 是否开通身份证号注册功能，默认开通
     */
    public static boolean openIDNumReg() {
        Boolean bopenIdnumreg = sysArgsInfo.isOpenIDNumReg();
        if (bopenIdnumreg == null) {
            return true;
        }
        return bopenIdnumreg;
    }

    /**
     * 是否开通手机号注册功能，默认开通
     */
    public static boolean openPhoneReg() {
        Boolean bopenphonereg = sysArgsInfo.isOpenPhoneReg();
        if (bopenphonereg == null) {
            return true;
        }
        return bopenphonereg;
    }

    public static boolean bkWebPage() {
        // Always true; the settings are not consulted.
        return true;
    }

    /**
     * 是否开通网易IM功能，默认开通
     */
    @Deprecated
    public static boolean openWYIM() {
        Boolean bopenwyim = sysArgsInfo.isOpenWYIM();
        if (bopenwyim == null) {
            return true;
        }
        return bopenwyim;
    }

    public static void save(YksSysKeyValuesObj skvobj) {
        if (skvobj == null) {
            return;
        }
        sysArgsInfo = skvobj;
        // The cache is already replaced at this point. If toJson returns null, nothing is saved,
        // and the old JSON is loaded again on the next start.
        String sysArgsJson = JsonUtils.toJson(sysArgsInfo);
        if (sysArgsJson != null) {
            AppPrefs.putPref(DeviceUtils.getCurrentContext(), key_sys_args, sysArgsJson);
        }
        String reqUrl = skvobj.getReqUrl();
        // Request URLs of 5 characters or fewer are ignored.
        if (reqUrl != null && reqUrl.length() > 5) {
            BaoMingApp app = ActivityLauncher.getApp();
            // 未登录时跳过需要登录的请求
            if (app != null && !app.isLoggedIn() && reqUrl.indexOf("needlogin=1") != -1) {
                return;
            }
            // Any occurrence of ".ws" sends a POST off the UI thread through the background pool.
            // Any other URL opens WebActivity with the URL in the "url" extra.
            if (reqUrl.indexOf(".ws") != -1) {
                BackgroundExecutor.execute(new PostRequestTask(reqUrl));
            } else {
                Intent intent = new Intent(DeviceUtils.getCurrentContext(), WebActivity.class);
                intent.putExtra("url", reqUrl);
                ActivityLauncher.startActivity(intent);
            }
        }
    }

    public static long logUploadDuration() {
        Long duration = sysArgsInfo.getLogUploadDuration();
        // Unset values and values under 30 map to 0. For example, 20 gives 0 and 45 gives 45.
        if (duration == null || duration < 30) {
            return 0l;
        }
        return duration;
    }

    public static int xbReqInfo() {
        return sysArgsInfo.getXbReqOpen();
    }

    public static int voicePostCount() {
        return sysArgsInfo.getVoicePostCount();
    }
}
