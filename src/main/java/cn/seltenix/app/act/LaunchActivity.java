/*
 * Launch screen that, after startup setup, decides whether to show a cached splash ad and then
 * sends the user onward. onCreate either calls dispatchLaunch directly or, in guest mode, first
 * runs a silent update check with LaunchStartRunnable. The non-ad paths end in run() posted on a
 * main-thread handler, after 500 ms from scheduleEnterApp or at once when the time view is
 * clicked. run() picks IndexActivity, GuideActivity or a configured home route link. finish()
 * cancels pending posts and interrupts the countdown thread.
 */
package cn.seltenix.app.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import cn.seltenix.app.ManagedActivity;
import cn.seltenix.app.R;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.core.YksSysKeyValues;
import cn.seltenix.app.crypto.CryptoKeyProvider;
import cn.seltenix.app.db.VideoExamLogDao;
import cn.seltenix.app.model.AdInfo;
import cn.seltenix.app.model.AdResp;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.AdClickReporter;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DateUtils;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.InterruptibleThread;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.app.utils.callbacks.UpdateChecker;
import cn.seltenix.app.utils.callbacks.UserTasks;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

import java.lang.reflect.Type;

public class LaunchActivity extends BaseActivity implements Runnable, ManagedActivity {
    
    /**
     * Show time read from the ad; a value of zero or less skips the ad, and finish() sets it to 0.
     */
    int showTime;

    AdInfo adInfo;

    /**
     * Created on demand on the main looper and dropped in finish(), so a later post builds a new
     * handler.
     */
    private Handler handler = null;

    /**
     * Set when the ad image is tapped, so that onResume schedules entry into the app when the user
     * comes back from the opened link.
     */
    boolean adClicked = false;
    private InterruptibleThread waitThread;

    /**
     * Interrupts any earlier countdown before starting a new CountdownThread, so a restart does
     * not leave the previous one running uninterrupted.
     */
    final void restartWaitThread() {
        if (this.waitThread != null) {
            this.waitThread.interrupt();
        }
        this.waitThread = new CountdownThread(this);
        this.waitThread.start();
    }

    /**
     * Posts this activity's run() to the main thread: a delay of 0 posts it at once, as the skip
     * click does, and scheduleEnterApp passes 500.
     */
    final void postDelayedRun(int delayMs) {
        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }
        if (delayMs == 0) {
            this.handler.post(this);
        } else {
            this.handler.postDelayed(this, (long) delayMs);
        }
    }

    final void dispatchLaunch() {
        AppPrefs.putPref(this, "ad_show", 0);
        // On the first launch only normal_enter_app is recorded and the ad is skipped; later
        // launches try the cached ad.
        if (AppPrefs.getBoolPref("normal_enter_app")) {
            loadAndShowAd();
        } else {
            AppPrefs.putPrefTracked(this, "normal_enter_app", true, false);
            scheduleEnterApp();
        }
    }

    private void loadAndShowAd() {
        AdInfo adInfo;
        String adInfoJson = AppPrefs.getStringPref(this, "ad_info");
        Type type = new LaunchAdTypeToken(this).getType();
        // Missing, unparsable or unusable ad data falls back to entering the app after 500 ms.
        if (TextUtils.isEmpty(adInfoJson)) {
            scheduleEnterApp();
            return;
        }
        RespDataBase respDataBase = JsonUtils.fromJsonResp(adInfoJson, type);
        if (respDataBase == null) {
            scheduleEnterApp();
            return;
        }
        Object datas = respDataBase.getDatas();
        if (datas instanceof AdResp) {
            this.adInfo = ((AdResp) datas).getObj2();
            adInfo = this.adInfo;
            if (adInfo == null) {
                scheduleEnterApp();
                return;
            }
            Integer advertiseType = adInfo.getAdvertiseType();
            this.showTime = this.adInfo.getShowTime();
            // The ad is shown only for advertise type 1 with a positive show time; for example,
            // type 1 with showTime 0 enters the app instead.
            if (advertiseType == null || advertiseType.intValue() != 1 || this.showTime <= 0) {
                scheduleEnterApp();
            } else {
                DeviceUtils.runOnUiThread(new LaunchLayoutRunnable(this));
            }
        } else {
            scheduleEnterApp();
        }
    }

    final void scheduleEnterApp() {
        postDelayedRun(500);
    }

    @Override
    public void finish() {
        this.showTime = 0;
        Handler handler = this.handler;
        // Removing every queued post stops a pending run() from firing after the screen has
        // closed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        InterruptibleThread interruptibleThread = this.waitThread;
        if (interruptibleThread != null) {
            interruptibleThread.interrupt();
        }
        super.finish();
    }

    @Override
    public boolean onClick(View view) {
        // Clicks that BaseActivity handles come first; after that only the ad image and the time
        // view are handled here, and other views return false.
        if (super.onClick(view)) {
            return true;
        }
        int id = view.getId();
        if (id == R.id.adImg) {
            AdInfo adInfo = this.adInfo;
            if (adInfo == null) {
                return true;
            }
            // Reports the click, opens the ad link and sets adClicked, so returning to this screen
            // triggers entry into the app.
            AdClickReporter.reportAdClick(adInfo, 1, true);
            YksLinkRouter.handleHttpLink(this.adInfo.getOpenUrl());
            this.adClicked = true;
            return true;
        } else if (id != R.id.time) {
            return false;
        } else {
            AnalyticsHelper.trackAd("app_launch_ad_jump_onclick", String.valueOf(this.adInfo.getAdvertiseId()), this.adInfo.getOpenUrl(), this.adInfo.getAdvertiseName());
            // The time view works as a skip button: it tracks the event and posts run() with no
            // delay.
            postDelayedRun(0);
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Crypto keys, analytics encryption and data sync are set up before any launch decision is
        // made.
        CryptoKeyProvider.init();
        AnalyticsHelper.setEncryptEnabled(true);
        UserTasks.syncData();

        if (FeatureFlags.isGuestModeEnabled()) {
            UpdateChecker.checkUpdateSilently(new LaunchStartRunnable(this), true);
        } else {
            dispatchLaunch();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adClicked) {
            scheduleEnterApp();
        }
    }

    @Override
    public void run() {
        // Without the INTERNET permission, NetworkPermissionTask runs on the UI thread and no next
        // screen is opened.
        if (!DeviceUtils.hasPermission("android.permission.INTERNET")) {
            runOnUiThread(new NetworkPermissionTask(this));
            return;
        }
        if (DeviceUtils.getActivity() != this) {
            finish();
            return;
        }
        // browse_app_ver defaults to -1, which means no version has been recorded yet; that case
        // is treated as the first run after install.
        int appPrefInt = AppPrefs.getIntPref("browse_app_ver", -1);
        if (appPrefInt < 0) {
            AppPrefs.putPref(this, "app_last_install_time", DateUtils.currentDateTime());
            VideoExamLogDao.saveMsg("安装app后首次进入");
        }
        boolean enterIndex = true;
        // A version change stores and reports the current version unless payment is disabled, in
        // which case GuideActivity opens. For example, a stored -1 and current 120 with payment
        // enabled leads to the home route or IndexActivity.
        if (DeviceUtils.getAppVersionCode() != appPrefInt) {
            if (!FeatureFlags.isPaymentDisabled()) {
                AppPrefs.putPref(this, "browse_app_ver", Integer.valueOf(DeviceUtils.getAppVersionCode()));
                UserTasks.reportBrowseVersion();
            } else {
                enterIndex = false;
            }
        }
        if (enterIndex) {
            String homeRoute = YksSysKeyValues.getHomeRoute();
            // A non-empty home route that the router handles replaces IndexActivity.
            if (homeRoute == null || homeRoute.length() <= 0 || !YksLinkRouter.handleHttpLink(homeRoute)) {
                startActivity(new Intent(this, IndexActivity.class));
            } else {
                finish();
                return;
            }
        } else {
            startActivity(new Intent(this, GuideActivity.class));
        }
        finish();
    }

    @Override
    public String getPageName() {
        return "启动页";
    }
}
