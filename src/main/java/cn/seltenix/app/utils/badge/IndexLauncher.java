/*
 * Runs the post-login flow and the index-page follow-up chains. onLoginSuccess stores the session
 * from a LoginResp and registers page classes with the app. It then either shows an ID-binding
 * prompt or calls launchIndexAndFinish, which finishes the login activity and schedules follow-up
 * work. The follow-ups are chains of small callback and runnable classes: a delayed permission
 * check leading to a popup check (scheduleRefresh), a popup check before the caller's runnable
 * (RunAfterCallbackRunnable), and a permission check then popup check before showing an ad image
 * (loadAdView). Each callback in these chains posts its next step through
 * DeviceUtils.runOnUiThread.
 */
package cn.seltenix.app.utils.badge;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.app.act.SimpleModeV2Activity;
import cn.seltenix.app.act.groups.GroupAttentionActivity;
import cn.seltenix.app.act.groups.GroupsActivity;
import cn.seltenix.app.act.groups.GroupsDetailActivity;
import cn.seltenix.app.act.info.InfoDetailActivity;
import cn.seltenix.app.act.info.InfoTypeActivity;
import cn.seltenix.app.act.wishfill.WishFillInfoActivity;
import cn.seltenix.app.act.wishfill.WishFillMainActivity;
import cn.seltenix.app.crypto.CryptoKeyProvider;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.db.LocalCacheDao;
import cn.seltenix.app.fragment.groups.GroupsPageFragment;
import cn.seltenix.app.fragment.index.BKIndexFragment;
import cn.seltenix.app.fragment.index.CollegesIndexFragment;
import cn.seltenix.app.fragment.index.IndexFragment;
import cn.seltenix.app.fragment.index.MyIndexFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.model.user.LoginResp;
import cn.seltenix.app.model.user.LoginUserInfo;
import cn.seltenix.app.nim.NimLoginManager;
import cn.seltenix.app.utils.AdUtils;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.ValidationUtils;
import cn.seltenix.app.utils.callbacks.UserTasks;
import cn.seltenix.app.utils.callbacks.UserUtils;
import cn.seltenix.app.utils.push.GetuiMsgDispatcher;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

public class IndexLauncher {

    /**
     * Single-method callback passed to the user-popup check; every implementation here posts its
     * next step to the UI thread.
     */
    public interface Callback2 {
        void callback();
    }

    /**
     * <p>Finishes the activity, optionally starting the index page first.</p>
     *
     * @param doSth run after the user popup check, delayed on the activity's handler;
     *              when null a refresh is scheduled instead
     */
    static void launchIndexAndFinish(BaseActivity activity, boolean launchIndex, boolean allowSkip, Runnable doSth) {
        // A stored app_start_mode of 2 only finishes the activity: there is no index launch, push
        // request, pending task, runnable or refresh.
        int index = AppPrefs.getIntPrefOrZero("app_start_mode");
        if (2 == index) {
            activity.finish();
            return;
        }
        // The index page is started before finish(), so it is already requested when the login
        // activity closes.
        if(launchIndex) {
            Intent intent = new Intent(activity, IndexActivity.class);
            ActivityLauncher.startActivitySafely(intent);
        }
        activity.finish();
        // allowSkip only adds the runWhenAppReady call with null arguments; the remaining steps
        // run either way.
        if (allowSkip) {
            UserUtils.runWhenAppReady(null, null);
        }
        UserUtils.requestPushInfo();
        BaoMingApp app = ActivityLauncher.getApp();
        // If the app reports it ran a pending task, both the caller's runnable and the default
        // refresh are skipped.
        if (app!=null && app.runPendingTask()) {
            return;
        }
        // A caller's runnable replaces the default refresh. It waits 500 ms, then goes through a
        // user-popup check, then runs on the UI thread. With no handler it is dropped and no
        // refresh is scheduled either.
        if (doSth != null) {
            Handler handler = activity.getHandler();
            if (handler != null) {
                handler.postDelayed(new RunAfterCallbackRunnable(doSth), 500l);
            }
            return;
        }
        // No runnable was given, as on the bind prompt's LaunchIndexRunnable path, so the
        // one-second refresh chain runs instead.
        IndexLauncher.scheduleRefresh();
        return;
    }

    /**
     * Start of the refresh chain's last leg: a popup check, then RefreshRunnable on the UI thread.
     */
    private static void refreshAfterLogin() {
        UserUtils.checkUserPopup(new RefreshCallback());
    }

    /**
     * Entry point used by ResumeRunnable once the delayed permission check has answered.
     */
    static void refreshHome() {
        refreshAfterLogin();
    }

    /**
     * The popup check runs first; the ad is shown only when ImageLoadCallback is invoked, with
     * noCache passed on as its loadFull flag.
     */
    static void loadAdImage(ImageView iv, boolean noCache) {
        UserUtils.checkUserPopup(new ImageLoadCallback(iv, noCache));
    }

    /**
     * resp must be non-null. Session setup happens only when its datas is a LoginResp; page
     * registration and the launch step run whenever an app instance exists.
     */
    public static void onLoginSuccess(BaseActivity where, RespDataBase resp, String loginName, boolean launchIndex, boolean allowSkip, boolean checkIdInfo, Runnable callback) {
        boolean firstSync = true;
        // Runs with firstSync true before every other step, whatever resp holds.
        CryptoKeyProvider.initKey(firstSync);
        Object datas = resp.getDatas();
        if (datas != null && datas instanceof LoginResp) {
            LoginResp loginResp = (LoginResp) datas;
            // The local cache is cleared before the new user's id, ticket and login info are
            // stored.
            LocalCacheDao.clearCache();
            Context currentContext = DeviceUtils.getCurrentContext();
            LoginUserInfo loginUserInfo = null;
            String lastInstallTime = null;
            if (loginResp != null) {
                loginUserInfo = loginResp.getUser();
                if (loginUserInfo != null) {
                    String ticket = resp.getTicket();
                    // The ticket comes from the outer response, not from LoginResp. The IM login
                    // check, analytics sign-in and push alias run only when a user is present.
                    YksUserBaseModel.getInstance().update(loginUserInfo.getUserId(), ticket);
                    LoginInfoCache.saveLoginInfo(loginUserInfo);
                    NimLoginManager.checkLogin();
                    AnalyticsHelper.setProfileSignIn(loginUserInfo.getUserId());
                    GetuiMsgDispatcher.bindPushAlias();
                }
                lastInstallTime = AppPrefs.getStringPref(currentContext, "app_last_install_time");
                // When an install time is recorded, an app_first_install event is sent with uid,
                // user agent and that time; a null user gives the text uid:null.
                if (lastInstallTime != null && lastInstallTime.length() > 0) {
                    Long userId = loginUserInfo != null ? loginUserInfo.getUserId() : null;
                    String userAgent = DeviceUtils.getUserAgent(DeviceUtils.getCurrentContext());
                    AnalyticsHelper.trackEvent("app_first_install", "uid:" + userId + ",ua:" + userAgent + ",time:" + lastInstallTime);
                }
                // Data sync runs even when the LoginResp carries no user.
                UserTasks.syncData();
            }
            // Both prefs are written on every LoginResp, with or without a user.
            AppPrefs.removePref(currentContext, "push_info_after_login");
            AppPrefs.putPref(currentContext, "yks_user_login_name", loginName);
            AdUtils.preload();
        }
        BaoMingApp app = ActivityLauncher.getApp();
        // Without an app instance the call ends here: the activity is neither finished nor
        // navigated, and callback never runs.
        if (app==null) {
            return;
        }
        // These registrations run on every call that reaches this point, before the
        // prompt-or-launch decision.
        app.registerClass(GroupsPageFragment.class);
        app.registerClass(BKIndexFragment.class);
        app.registerClass(MyIndexFragment.class);
        app.registerClass(GroupsDetailActivity.class);
        app.registerClass(GroupAttentionActivity.class);
        app.registerClass(CollegesIndexFragment.class);
        app.registerClass(WishFillMainActivity.class);
        app.registerClass(WishFillInfoActivity.class);
        app.addPageCache(InfoTypeActivity.class, "login");
        app.registerClass(IndexFragment.class);
        app.registerClass(GroupsActivity.class);
        app.addPageCache(InfoDetailActivity.class, "checkNeedPay");
        app.registerClass(SimpleModeV2Activity.class);
        // The prompt needs all three conditions at once: incomplete ID info, checkIdInfo true and
        // isWinterSeason true.
        if (!LoginInfoCache.isIdInfoComplete() && checkIdInfo && ValidationUtils.isWinterSeason()) {
            String title = "提示";
            String message = "您尚未绑定证件号，绑定后才可报名";
            String noText = "暂不绑定";
            String yesText = "前往绑定";
            // LaunchIndexRunnable continues the launch with a null runnable, so callback is
            // dropped on that path; BindPhoneRunnable opens the bind page and finishes the
            // activity instead.
            DialogUtils.showDialog(title,message,noText,yesText, new LaunchIndexRunnable(where, launchIndex, allowSkip), new BindPhoneRunnable(where));
            return;
        }
        launchIndexAndFinish(where, launchIndex, allowSkip, callback);
    }

    public static void scheduleRefresh() {
        // Schedules only when called from the main thread; a call from any other thread is ignored
        // without notice.
        if (!DeviceUtils.isMainThread()) {
            return;
        }
        // Posts FetchRunnable after one second; it starts the permission check that later leads to
        // refreshHome.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new FetchRunnable(), 1000l);
    }

    public static void loadAdView(ImageView adImgView, boolean loadFull) {
        // With isUrlRewriteActive on, a null view only triggers an error dialog. The call still
        // continues and passes the null view on.
        if (FeatureFlags.isUrlRewriteActive()&&adImgView == null) {
            DialogUtils.showDialog("提示", "IndexActivity中的adImgView不能为空");
        }
        // runWithFallback runs with null arguments before the permission check, whose listener
        // then starts loadAdImage on the UI thread.
        UserTasks.runWithFallback(null,null);
        UserUtils.checkPermission(new ImageLoadListener(adImgView, loadFull));
    }
}
