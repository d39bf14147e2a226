package cn.seltenix.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.seltenix.app.aliyun.FaceVerifier;
import cn.seltenix.app.callback2.LocationCallback;
import cn.seltenix.app.callback2.LocationReceiver;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.crypto.CryptoKeyProvider;
import cn.seltenix.app.model.AppVerInfo;
import cn.seltenix.app.model.WXPayRespInfo;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.model.bm.PayInfoObj;
import cn.seltenix.app.nim.NimLoginManager;
import cn.seltenix.app.utils.CrashUtils;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

import com.baidu.location.LocationClient;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The Application. It holds what outlives a single screen:
 * <ul>
 * <li>the stack of open activities (kept by {@link ActivityStackManager}) and what happens when
 * the last one closes;</li>
 * <li>refresh marks: a screen that changed data marks the classes that show it
 * ({@link #registerClass}); each of those reloads once when it next checks its mark
 * ({@link #unregisterClass});</li>
 * <li>keyed notes for one screen (kept by {@link PageCacheManager}), read once;</li>
 * <li>the login state and the task to replay after a login;</li>
 * <li>the last WeChat pay result and the app version info.</li>
 * </ul>
 * Several versions of the screens use other names for the same calls; those names delegate to
 * the one method that serves them.
 */
public class BaoMingApp extends Application {

    /** The home shell and the login screen, opened by name so the app does not load them early. */
    static final String HOME_ACTIVITY = "cn.seltenix.app.act.IndexActivity";
    static final String LOGIN_ACTIVITY = "cn.seltenix.app.act.user.LoginActivity";

    /** Classes marked to reload on their next check. */
    private final Set<Class<?>> refreshClasses = new HashSet<Class<?>>();
    /** The page classes made in this process (BaseFragment's constructor adds its class). */
    private final Set<Class<?>> pages = new HashSet<Class<?>>();

    /** Run once after the user has logged in. */
    private Runnable pendingTask;

    private WXPayRespInfo wxPayResp;
    /** The order handed to a pay SDK, until its result arrives. */
    private PayInfoObj payInfo;
    private LocationClient locationClient;
    private LocationReceiver locationReceiver;
    private AppVerInfo appVerInfo;
    /** True while a version check runs. */
    private boolean loading;
    private Class<?> lastActivityClass;

    @Override
    public void onCreate() {
        super.onCreate();
        DeviceUtils.setAppContext(this);
        DeviceUtils.setContext(this);
        CryptoKeyProvider.init();
        AnalyticsHelper.init(this);
        NimLoginManager.init(this);
        FaceVerifier.initSdk(this);
        CrashUtils.installCrashHandler();
    }

    // ---------------------------------------------------------------- activity stack

    public void addActivity(Activity activity) {
        ActivityStackManager.getInstance().pushActivity(activity);
    }

    public void removeActivity(Activity activity) {
        ActivityStackManager.getInstance().removeActivity(activity);
    }

    /**
     * Closes the open screens of this class (so the user does not come back to them).
     */
    public void removeActivity(Class<?> cls) {
        finishActivity(cls);
    }

    public int getActivityCount() {
        return ActivityStackManager.getInstance().size();
    }

    public void setLastActivityClass(Class<?> cls) {
        this.lastActivityClass = cls;
    }

    public void setCurrentActivityClass(Class<?> cls) {
        setLastActivityClass(cls);
    }

    /**
     * Finishes every open activity of this class. A class that is no activity (a tab fragment)
     * cannot be closed; it is marked to reload instead.
     */
    public void finishActivity(Class<?> cls) {
        if (cls == null) {
            return;
        }
        if (!Activity.class.isAssignableFrom(cls)) {
            registerClass(cls);
            return;
        }
        for (Activity activity : ActivityStackManager.getInstance().findActivities(cls)) {
            activity.finish();
        }
    }

    /**
     * Finishes all open activities, top first.
     */
    public void exitApp() {
        List<Activity> activities = ActivityStackManager.getInstance().getActivities();
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).finish();
        }
    }

    /**
     * Clears the task and opens the home screen.
     */
    public void restartToHome() {
        Intent intent = new Intent();
        intent.setClassName(this, HOME_ACTIVITY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void backToMain() {
        restartToHome();
    }

    /**
     * A screen other than home, launch or guide was closed as the last one: instead of leaving the
     * app, the task is replaced by the home screen.
     */
    public void onLastActivityFinished() {
        restartToHome();
    }

    // ---------------------------------------------------------------- refresh marks

    /**
     * Marks the class to reload at its next check.
     */
    public void registerClass(Class<?> cls) {
        if (cls == null) {
            return;
        }
        synchronized (refreshClasses) {
            refreshClasses.add(cls);
        }
    }

    /**
     * Takes the mark off the class.
     *
     * @return true when the class was marked, i.e. it should reload now
     */
    public boolean unregisterClass(Class<?> cls) {
        synchronized (refreshClasses) {
            return refreshClasses.remove(cls);
        }
    }

    public void markRefresh(Class<?> cls) {
        registerClass(cls);
    }

    public void markNeedRefresh(Class<?> cls) {
        registerClass(cls);
    }

    public void markForRefresh(Class<?> cls) {
        registerClass(cls);
    }

    public void setNeedRefresh(Class<?> cls) {
        registerClass(cls);
    }

    public void notifyRefresh(Class<?> cls) {
        registerClass(cls);
    }

    public void notifyChanged(Class<?> cls) {
        registerClass(cls);
    }

    public void refreshActivity(Class<?> cls) {
        registerClass(cls);
    }

    public void refreshFragment(Class<?> cls) {
        registerClass(cls);
    }

    public void invalidateFragment(Class<?> cls) {
        registerClass(cls);
    }

    public void setInvalid(Class<?> cls) {
        registerClass(cls);
    }

    public void registerRefresh(Class<?> cls) {
        registerClass(cls);
    }

    public void addRefreshClass(Class<?> cls) {
        registerClass(cls);
    }

    public void addRefreshFlag(Class<?> cls) {
        registerClass(cls);
    }

    public void addRefreshTarget(Class<?> cls) {
        registerClass(cls);
    }

    public void removeFromStack(Class<?> cls) {
        registerClass(cls);
    }

    public void clearActivity(Class<?> cls) {
        registerClass(cls);
    }

    public void finishPage(Class<?> cls) {
        registerClass(cls);
    }

    public void showFragment(Class<?> cls) {
        registerClass(cls);
    }

    /**
     * Records that a page (BaseFragment) of this class was made. Making a page marks nothing to
     * reload: a page loads when it is first shown, and reloads only when something marks it.
     */
    public void addPage(Class<?> cls) {
        if (cls == null) {
            return;
        }
        synchronized (pages) {
            pages.add(cls);
        }
    }

    public boolean needRefresh(Class<?> cls) {
        return unregisterClass(cls);
    }

    public boolean needsRefresh(Class<?> cls) {
        return unregisterClass(cls);
    }

    public boolean isNeedRefresh(Class<?> cls) {
        return unregisterClass(cls);
    }

    public boolean shouldRefresh(Class<?> cls) {
        return unregisterClass(cls);
    }

    public boolean isRefreshMarked(Class<?> cls) {
        return unregisterClass(cls);
    }

    public boolean checkRefreshFlag(Class<?> cls) {
        return unregisterClass(cls);
    }

    public boolean isPageRefreshNeeded(Class<?> cls) {
        return unregisterClass(cls);
    }

    public boolean isInvalid(Class<?> cls) {
        return unregisterClass(cls);
    }

    public boolean isCurrent(Class<?> cls) {
        return unregisterClass(cls);
    }

    public boolean isCurrentPage(Class<?> cls) {
        return unregisterClass(cls);
    }

    public boolean isTop(Class<?> cls) {
        return unregisterClass(cls);
    }

    public boolean isTopFragment(Class<?> cls) {
        return unregisterClass(cls);
    }

    public boolean isFragmentActive(Class<?> cls) {
        return unregisterClass(cls);
    }

    public boolean isActivityInStack(Class<?> cls) {
        return unregisterClass(cls);
    }

    public boolean recordActivity(Class<?> cls) {
        return unregisterClass(cls);
    }

    public void clearRefresh(Class<?> cls) {
        unregisterClass(cls);
    }

    public void removeRefreshTarget(Class<?> cls) {
        unregisterClass(cls);
    }

    // ---------------------------------------------------------------- keyed notes

    /**
     * Leaves the note (e.g. "num", "voice", "probNum") for the class.
     */
    public void addPageCache(Class<?> cls, String key) {
        PageCacheManager.add(cls, key);
    }

    /**
     * @return true when the note was left for the class; it is taken away
     */
    public boolean removePageCache(Class<?> cls, String key) {
        return PageCacheManager.remove(cls, key);
    }

    /**
     * @return the oldest note left for the class, taken away, or null
     */
    public String popPageCache(Class<?> cls) {
        return PageCacheManager.pop(cls);
    }

    public String getRefreshData(Class<?> cls) {
        return popPageCache(cls);
    }

    public void addPageFlag(Class<?> cls, String key) {
        addPageCache(cls, key);
    }

    public void addRefreshKey(Class<?> cls, String key) {
        addPageCache(cls, key);
    }

    public void addRefreshTag(Class<?> cls, String key) {
        addPageCache(cls, key);
    }

    public void markFieldRefresh(Class<?> cls, String key) {
        addPageCache(cls, key);
    }

    public void markRefresh(Class<?> cls, String key) {
        addPageCache(cls, key);
    }

    public void markRefreshField(Class<?> cls, String key) {
        addPageCache(cls, key);
    }

    public void setRefreshFlag(Class<?> cls, String key) {
        addPageCache(cls, key);
    }

    public void refreshActivityData(Class<?> cls, String key) {
        addPageCache(cls, key);
    }

    public void finishActivity(Class<?> cls, String key) {
        addPageCache(cls, key);
    }

    public boolean hasFlag(Class<?> cls, String key) {
        return removePageCache(cls, key);
    }

    public boolean hasRefreshFlag(Class<?> cls, String key) {
        return removePageCache(cls, key);
    }

    public boolean consumeFlag(Class<?> cls, String key) {
        return removePageCache(cls, key);
    }

    public boolean needRefresh(Class<?> cls, String key) {
        return removePageCache(cls, key);
    }

    public boolean needsRefreshFor(Class<?> cls, String key) {
        return removePageCache(cls, key);
    }

    // ---------------------------------------------------------------- login

    /**
     * Logged in when both the user id and the login token are stored.
     */
    public boolean isLoggedIn() {
        YksUserBaseModel user = YksUserBaseModel.getInstance();
        String token = user.getToken();
        return user.getUserId() != null && token != null && token.length() > 0;
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    public boolean isUserReady() {
        return isLoggedIn();
    }

    /**
     * @return true when logged in; otherwise the login screen opens and false is returned
     */
    public boolean requireLogin() {
        if (isLoggedIn()) {
            return true;
        }
        openLogin();
        return false;
    }

    public boolean checkLogin() {
        return requireLogin();
    }

    public boolean isMember() {
        return requireLogin();
    }

    /**
     * @return true when logged in; otherwise a dialog offers the login screen and false is
     * returned
     */
    public boolean requireLoginWithDialog() {
        if (isLoggedIn()) {
            return true;
        }
        DialogUtils.showDialog("提示", "您尚未登录", "取消", "去登录", null, new Runnable() {
            @Override
            public void run() {
                openLogin();
            }
        });
        return false;
    }

    public boolean checkLoginForReply() {
        return requireLoginWithDialog();
    }

    /**
     * Opens the login screen; the task runs once the login has succeeded.
     */
    public void login(Runnable afterLogin) {
        setPendingTask(afterLogin);
        openLogin();
    }

    /**
     * Guest mode: browsing without an account, with posting and commenting hidden.
     */
    public boolean isVisitorMode() {
        return FeatureFlags.isGuestModeEnabled() && !isLoggedIn();
    }

    /**
     * The login screens call this on resume; the app keeps nothing for them.
     */
    public void noOp() {
    }

    private void openLogin() {
        Intent intent = new Intent();
        intent.setClassName(this, LOGIN_ACTIVITY);
        Activity top = ActivityStackManager.getInstance().getTop();
        if (top != null) {
            top.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    // ---------------------------------------------------------------- pending task

    public void setPendingTask(Runnable task) {
        this.pendingTask = task;
    }

    /**
     * Takes the pending task and runs it when the user is logged in; a task left from a login
     * that did not happen is dropped.
     *
     * @return true when a task ran
     */
    public boolean runPendingTask() {
        Runnable task = pendingTask;
        pendingTask = null;
        if (task == null || !isLoggedIn()) {
            return false;
        }
        task.run();
        return true;
    }

    // ---------------------------------------------------------------- pay and version

    public WXPayRespInfo getWxPayResp() {
        return wxPayResp;
    }

    public void setWxPayResp(WXPayRespInfo wxPayResp) {
        this.wxPayResp = wxPayResp;
    }

    public void setPayInfo(PayInfoObj payInfo) {
        this.payInfo = payInfo;
    }

    public AppVerInfo getAppVerInfo() {
        return appVerInfo;
    }

    public void setAppVerInfo(AppVerInfo appVerInfo) {
        this.appVerInfo = appVerInfo;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    // ---------------------------------------------------------------- location

    /**
     * Starts one locating; the result goes to the callback's onLocated (LocationReceiver reports a
     * failure as 0, 0, null names and locType -1) and the client stops after it.
     */
    public void requestLocation(LocationCallback callback) {
        if (locationClient == null) {
            locationClient = new LocationClient(this);
            locationReceiver = new LocationReceiver();
            locationReceiver.setApp(this);
            locationReceiver.setLocationClient(locationClient);
            locationClient.registerLocationListener(locationReceiver);
        }
        locationReceiver.setListener(callback);
        locationClient.start();
    }

    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stop();
        }
    }
}
