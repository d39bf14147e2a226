/*
 * Static wrapper over the Umeng MobclickAgent analytics SDK. init configures the SDK; each track
 * method turns its arguments into a small string map and passes it to sendEvent, which appends the
 * user id from YksUserBaseModel, reports to Umeng and writes the event to AppEventLogger.
 * trackUrlEvent, trackArgs and sendEventValue repeat those steps themselves with different local
 * logging. The page and session methods report page start, end, resume and pause. Every event and
 * page method returns without effect while FeatureFlags.isDarkThemeEnabled() is true; the profile
 * sign-in and sign-off calls are not gated.
 */
package cn.seltenix.app.utils.stat;

import android.content.Context;
import android.text.TextUtils;

import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.db.AppEventLogger;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.utils.DeviceUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

/**
 * 友盟统计事件操作类
 */
public class AnalyticsHelper {
    /**
     * 初始化
     */
    public static void init(Context context) {
        // Configures the SDK with a fixed app key and the "umeng" channel; nothing is reported by
        // this call.
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", "umeng", 1, "");
        // 手动采集页面
        setPageMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        // Debug logging turns on only when FeatureFlags.isUrlRewriteActive() is true; otherwise
        // debug mode is left as the SDK sets it.
        if (FeatureFlags.isUrlRewriteActive()) {
            // 设置将调试日志标签输出到LogCat
            setDebug(true);
        }
    }

    /**
     * Called only from init, and only with true.
     */
    private static void setDebug(boolean enableDebug) {
        // 调试模式开关
        MobclickAgent.setDebugMode(enableDebug);
    }

    /**
     * 事件追踪：显示、展示事件
     *
     * @param event    事件标识
     * @param showName 展示名称
     * @param content  展示内容
     */
    public static void trackShow(String event, String showName, String content) {
        // TextUtils.isEmpty treats null and "" alike, so such an event id is dropped before any
        // map is built; every track method taking an event id opens with this guard.
        if (TextUtils.isEmpty(event)) return;
        // Capacity 3 leaves room for the two attributes plus the userId entry sendEvent may add.
        HashMap<String, String> values = new HashMap<>(3);
        values.put("showName", showName);
        values.put("content", content);
        sendEvent(event, values);
    }

    /**
     * 事件追踪：底部菜单栏点击数
     *
     * @param event   事件标识
     * @param tabName 底部菜单文本
     */
    public static void trackTabClick(String event, String tabName) {
        if (TextUtils.isEmpty(event)) return;
        // Capacity 2 fits tabName plus the userId entry sendEvent may add.
        HashMap<String, String> values = new HashMap<>(2);
        values.put("tabName", tabName);
        sendEvent(event, values);
    }

    /**
     * 事件追踪：URL
     *
     * @param event 事件标识
     * @param url   URL
     */
    public static void trackUrlEvent(String event, String url, String values) {
        // This method does not go through sendEvent, so it repeats the dark-theme check and the
        // userId step itself, and logs locally through AppEventLogger.logPageEvent with the raw
        // values string rather than the map.
        if (FeatureFlags.isDarkThemeEnabled()) return;
        if (TextUtils.isEmpty(event)) return;
        HashMap<String, String> map = new HashMap<>();
        map.put("url", url);
        //追加userId
        Long loginUserId = YksUserBaseModel.getInstance().getUserId();
        if (loginUserId != null) {
            map.put("userId", loginUserId.toString());
        }

        try {
            // Any exception from onEvent or the local logger is caught and printed, so the caller
            // never sees it; if onEvent throws, logPageEvent is skipped.
            MobclickAgent.onEvent(DeviceUtils.getActivity(), event, map);
            AppEventLogger.logPageEvent(event, url, values);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 事件追踪：URL行为
     *
     * @param event  事件标识
     * @param url    URL
     * @param action 行为描述
     */
    public static void trackUrlAction(String event, String url, String action) {
        if (TextUtils.isEmpty(event)) return;
        HashMap<String, String> values = new HashMap<>(3);
        values.put("url", url);
        // The action text is stored under the key "event", separate from the event id passed to
        // Umeng.
        values.put("event", action);
        sendEvent(event, values);
    }

    /**
     * 事件追踪：课程
     *
     * @param event      事件标识
     * @param courseId   课程主键ID
     * @param courseName 课程名称
     */
    public static void trackCourseClick(String event, String courseId, String courseName) {
        if (TextUtils.isEmpty(event)) return;
        HashMap<String, String> values = new HashMap<>(3);
        // Ids and names go in as given; HashMap accepts null values, so a missing name is passed
        // on as null.
        values.put("courseId", courseId);
        values.put("courseName", courseName);
        sendEvent(event, values);
    }

    private static void setPageMode(MobclickAgent.PageMode pageMode) {
        MobclickAgent.setPageCollectionMode(pageMode);
    }

    /**
     * 事件追踪：用户
     *
     * @param event    事件标识
     * @param toUserId 用户主键ID
     * @param action   动作
     */
    public static void trackUserAction(String event, Long toUserId, String action) {
        if (TextUtils.isEmpty(event)) return;
        HashMap<String, String> values = new HashMap<>(3);
        // String.valueOf on a null Long yields the text "null", so a missing id is still sent as
        // an attribute rather than left out; the Long id parameters of trackTopic, trackInfoUrl,
        // trackGroup, trackInfo and trackInfoAction behave the same way.
        values.put("toUserId", String.valueOf(toUserId));
        values.put("action", action);
        sendEvent(event, values);
    }

    /**
     * 事件追踪：广告
     *
     * @param event       事件标识
     * @param adId        广告主键ID
     * @param jumpUrl     跳转地址
     * @param description 广告描述
     */
    public static void trackAd(String event, String adId, String jumpUrl, String description) {
        if (TextUtils.isEmpty(event)) return;
        // Capacity 4 covers the three ad attributes plus userId.
        HashMap<String, String> values = new HashMap<>(4);
        values.put("adId", adId);
        values.put("jumpUrl", jumpUrl);
        values.put("description", description);
        sendEvent(event, values);
    }

    /**
     * 事件追踪：话题
     *
     * @param event     事件标识
     * @param topicId   话题主键ID
     * @param topicName 话题名称
     */
    public static void trackTopic(String event, Long topicId, String topicName) {
        if (TextUtils.isEmpty(event)) return;
        HashMap<String, String> values = new HashMap<>(3);
        values.put("topicId", String.valueOf(topicId));
        values.put("topicName", topicName);
        sendEvent(event, values);
    }

    /**
     * 事件追踪：资讯URL
     *
     * @param event  事件标识
     * @param infoId 资讯主键ID
     * @param url    URL
     */
    public static void trackInfoUrl(String event, Long infoId, String url) {
        if (TextUtils.isEmpty(event)) return;
        HashMap<String, String> values = new HashMap<>(3);
        values.put("infoId", String.valueOf(infoId));
        values.put("url", url);
        sendEvent(event, values);
    }

    /**
     * 事件追踪：搜索
     *
     * @param event      事件标识
     * @param sourcePage 源页描述
     * @param keyword    搜索关键字
     */
    public static void trackSearch(String event, String sourcePage, String keyword) {
        if (TextUtils.isEmpty(event)) return;
        HashMap<String, String> values = new HashMap<>(3);
        values.put("sourcePage", sourcePage);
        values.put("keyword", keyword);
        sendEvent(event, values);
    }

    /**
     * Pairs with endPage under the same page name; unlike resumePage and endPageAndPause, neither
     * of these touches session resume or pause.
     */
    public static void startPage(String pageName) {
        if (FeatureFlags.isDarkThemeEnabled()) return;
        MobclickAgent.onPageStart(pageName);
    }

    /**
     * 事件追踪：资源
     *
     * @param event   事件标识
     * @param pictureUrl 图片地址
     * @param resourceUrl   资源地址
     */
    public static void trackResource(String event, String pictureUrl, String resourceUrl) {
        if (TextUtils.isEmpty(event)) return;
        // Only two attributes plus an optional userId are ever put here, so capacity 5 is never
        // reached.
        HashMap<String, String> values = new HashMap<>(5);
        values.put("pictureURL", pictureUrl);
        values.put("resourceURL", resourceUrl);
        sendEvent(event, values);
    }

    /**
     * 事件追踪：类别
     *
     * @param event    事件标识
     * @param typeName 类别名称
     */
    public static void trackType(String event, String typeName) {
        if (TextUtils.isEmpty(event)) return;
        // Capacity 2 fits typeName plus the userId entry sendEvent may add.
        HashMap<String, String> values = new HashMap<>(2);
        values.put("typeName", typeName);
        sendEvent(event, values);
    }

    /**
     * 事件追踪：带参数
     *
     * @param event 事件标识
     * @param args  参数
     */
    public static void trackArgs(String event, String args) {
        // Like trackUrlEvent this path bypasses sendEvent and repeats its checks, but hands the
        // whole map, userId included, to AppEventLogger.reportEventStub.
        if (FeatureFlags.isDarkThemeEnabled()) return;
        if (TextUtils.isEmpty(event)) return;
        HashMap<String, String> values = new HashMap<>();
        values.put("args", args);
        //追加userId
        Long loginUserId = YksUserBaseModel.getInstance().getUserId();
        if (loginUserId != null) {
            values.put("userId", loginUserId.toString());
        }

        try {
            MobclickAgent.onEvent(DeviceUtils.getActivity(), event, values);
            AppEventLogger.reportEventStub(event, values);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void endPage(String pageName) {
        if (FeatureFlags.isDarkThemeEnabled()) return;
        MobclickAgent.onPageEnd(pageName);
    }

    public static void endPageAndPause(String pageName) {
        // Ends the page and pauses the session for the current context in one guarded block; an
        // exception is printed and swallowed, and one thrown by onPageEnd skips onPause.
        if (FeatureFlags.isDarkThemeEnabled()) return;

        try {
            MobclickAgent.onPageEnd(pageName);
            MobclickAgent.onPause(DeviceUtils.getCurrentContext());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 事件追踪：群组
     *
     * @param event     事件标识
     * @param groupId   群组主键ID
     * @param groupName 群组名称
     */
    public static void trackGroup(String event, Long groupId, String groupName) {
        if (TextUtils.isEmpty(event)) return;
        HashMap<String, String> values = new HashMap<>(3);
        values.put("groupId", String.valueOf(groupId));
        values.put("groupName", groupName);
        sendEvent(event, values);
    }

    public static void pauseContext(Context context) {
        // Pauses the session for the given context without ending any page.
        if (FeatureFlags.isDarkThemeEnabled()) return;
        MobclickAgent.onPause(context);
    }

    /**
     * 事件追踪：资讯
     *
     * @param event  事件标识
     * @param infoId 资讯主键ID
     */
    public static void trackInfo(String event, Long infoId) {
        if (TextUtils.isEmpty(event)) return;
        HashMap<String, String> values = new HashMap<>(2);
        values.put("infoId", String.valueOf(infoId));
        sendEvent(event, values);
    }

    /**
     * 事件追踪：资讯行为
     *
     * @param event  事件标识
     * @param action 行为描述
     * @param infoId 资讯主键ID
     */
    public static void trackInfoAction(String event, String action, Long infoId) {
        if (TextUtils.isEmpty(event)) return;
        HashMap<String, String> values = new HashMap<>(2);
        values.put("infoId", String.valueOf(infoId));
        values.put("action", action);
        sendEvent(event, values);
    }

    /**
     * 事件追踪：参数
     *
     * @param event 事件标识
     * @param args  参数
     */
    public static void trackEvent(String event, String args) {
        if (TextUtils.isEmpty(event)) return;
        // args is the only attribute besides the optional userId; trackAppError funnels its text
        // through here under the "app_error" event id.
        HashMap<String, String> values = new HashMap<>();
        values.put("args", args);
        sendEvent(event, values);
    }

    public static void trackAppError(String error, int state, Exception ex) {
        // A null exception gives the text "null" after msg: in the message below.
        String exMessage = ex != null ? ex.getMessage() : null;
        Long loginUserId = LoginInfoCache.getInstance().getUserId();
        String ua = DeviceUtils.getUserAgent();
        // For error "load", state 3, user 7 and a null exception the args become
        // "load(3):userId:7,ua:<agent>,msg:null". The user id here comes from LoginInfoCache,
        // while sendEvent may still add a separate userId attribute taken from YksUserBaseModel.
        AnalyticsHelper.trackEvent("app_error", error + "(" + state + "):userId:" + loginUserId + ",ua:" + ua + ",msg:" + exMessage);
    }

    public static void sendEvent(String event, HashMap<String, String> values) {
        // Shared sink for the map-based track methods. The map is changed in place, so a caller
        // that reuses it will find the userId entry afterwards; values must be non-null whenever a
        // user id is present, because put is called on it outside the try block.
        if (FeatureFlags.isDarkThemeEnabled()) return;
        //追加userId
        Long loginUserId = YksUserBaseModel.getInstance().getUserId();
        // When getUserId() returns null the attribute is left out; otherwise any "userId" key the
        // caller supplied is overwritten.
        if (loginUserId != null) {
            values.put("userId", loginUserId.toString());
        }

        try {
            // The event goes to Umeng with the current activity, then to AppEventLogger.logEvent;
            // if onEvent throws, the local log is skipped and the exception is only printed.
            MobclickAgent.onEvent(DeviceUtils.getActivity(), event, values);
            AppEventLogger.logEvent(event, values);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void resumePage(String pageName) {
        // Counterpart of endPageAndPause: starts the page, resumes the session for the current
        // context and starts AppEventLogger's open log, in that order; an exception at any step
        // skips the rest.
        if (FeatureFlags.isDarkThemeEnabled()) return;

        try {
            MobclickAgent.onPageStart(pageName);
            MobclickAgent.onResume(DeviceUtils.getCurrentContext());
            AppEventLogger.startOpenLog();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void sendEventValue(String event, HashMap<String, String> values, Long kv) {
        if (FeatureFlags.isDarkThemeEnabled()) return;
        // A null count is reported as 0.
        if (kv == null) kv = 0L;
        //追加userId
        Long loginUserId = YksUserBaseModel.getInstance().getUserId();
        if (loginUserId != null) {
            values.put("userId", loginUserId.toString());
        }

        try {
            // intValue keeps only the low 32 bits, so 4294967297L is sent as 1 and counts above
            // Integer.MAX_VALUE wrap to other numbers.
            int value = kv.intValue();
            // Unlike sendEvent, this counted event is not written to AppEventLogger.
            MobclickAgent.onEventValue(DeviceUtils.getActivity(), event, values, value);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 登录账号
     *
     * @param loginUserId 登录用户的唯一标识
     */
    public static void setProfileSignIn(Long loginUserId) {
        // A null id returns without signing in; neither profile call checks the dark-theme flag.
        if (loginUserId == null) return;
        MobclickAgent.onProfileSignIn(loginUserId.toString());
    }

    public static void setProfileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    /**
     * 日志加密开关
     */
    public static void setEncryptEnabled(boolean enable) {
        UMConfigure.setEncryptEnabled(enable);
    }
}
