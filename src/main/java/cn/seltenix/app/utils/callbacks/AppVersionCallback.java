/*
 * Handles the reply to AppVersionFetch's version request. Every reply and error first runs the
 * slow-notice step with the fetch's start time and clears UpdateChecker.checking. A typed reply
 * saves system arguments, may flush event logs and may switch the app into one of two start modes.
 * Otherwise it stores the version info or passes it to UpdateChecker.checkVersion. Untyped replies
 * and errors end in onDone, a retry or a toast.
 */
package cn.seltenix.app.utils.callbacks;

import android.app.Activity;
import android.content.Intent;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.act.MinimalistModeActivity;
import cn.seltenix.app.act.SimpleModeV2Activity;
import cn.seltenix.app.core.YksSysKeyValues;
import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.AppVerInfo;
import cn.seltenix.app.model.AppVerResp;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.sys.YksSysKeyValuesObj;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.stat.EventUploader;

import java.util.Map;

class AppVersionCallback implements ResponseListener {
    final AppVersionFetch fetcher;
    AppVersionCallback(AppVersionFetch fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void onResponse(Map<String, Object> params, RespDataBase respDataBase, int statusCode) {
        // Done before any branching, so every outcome resets the in-progress flag.
        UpdateChecker.showSlowNotice(fetcher.timestamp);
        UpdateChecker.checking = false;
        Object dataObj = respDataBase.getDatas();
        if (dataObj != null && dataObj instanceof AppVerResp) {
            AppVerResp resp = (AppVerResp) dataObj;
            YksSysKeyValuesObj sysArgs = resp.getSysArgs();
            try {
                YksSysKeyValues.save(sysArgs);
            } catch (Exception ignored) {
            }
            AppVerInfo appVerInfo = resp.getObj();
            if (sysArgs != null) {
                Long uploadDur = sysArgs.getLogUploadDuration();
                // Only a positive upload duration triggers a flush; null or 0 leaves queued events
                // alone.
                if (uploadDur != null && uploadDur > 0) {
                    EventUploader.flushIfReady(null);
                }
                Integer loadMode = sysArgs.getLoadMode();
                Activity activity = DeviceUtils.getActivity();
                // The mode is stored even when null, so the preference always mirrors the latest
                // reply.
                AppPrefs.putPref(activity, "app_start_mode", loadMode);
                // Mode 1 replaces the current activity with the minimalist screen and passes the
                // image URL. It still runs the version check and then returns, so the force branch
                // below is never reached in this mode.
                if (loadMode != null && loadMode == 1) {
                    Intent intent = new Intent(activity, MinimalistModeActivity.class);
                    intent.putExtra("loadMode1ImageUrl", sysArgs.getLoadMode1ImageUrl());
                    ActivityLauncher.startActivitySafely(intent);
                    activity.finish();
                    BaoMingApp app = ActivityLauncher.getApp();
                    if (app != null) {
                        app.setLoading(true);
                    }
                    UpdateChecker.checkVersion(appVerInfo, fetcher.onDone);
                    return;
                }
                // Mode 2 restarts into SimpleModeV2Activity and, like mode 1, runs the version
                // check and skips the force branch.
                if (loadMode != null && loadMode == 2) {
                    ActivityLauncher.restartTo(SimpleModeV2Activity.class);
                    BaoMingApp app = ActivityLauncher.getApp();
                    if (app != null) {
                        app.setLoading(true);
                    }
                    UpdateChecker.checkVersion(appVerInfo, fetcher.onDone);
                    return;
                }
            }
            // In force mode the version info is only stored on the application, and onDone runs at
            // once.
            if (fetcher.force) {
                BaoMingApp app = ActivityLauncher.getApp();
                if (app != null) {
                    app.setAppVerInfo(appVerInfo);
                }
                Runnable onDone = fetcher.onDone;
                if (onDone != null) {
                    onDone.run();
                }
            } else if (appVerInfo == null) {
                Runnable onDone = fetcher.onDone;
                if (onDone != null) {
                    onDone.run();
                }
            } else {
                BaoMingApp app = ActivityLauncher.getApp();
                if (app != null) {
                    app.setLoading(true);
                }
                UpdateChecker.checkVersion(appVerInfo, fetcher.onDone);
            }
        } else {
            // With no AppVerResp, a supplied onDone ends the flow. Only when none was given is the
            // request retried with retryCount raised by one.
            Runnable onDone = fetcher.onDone;
            if (onDone != null) {
                onDone.run();
            } else {
                UpdateChecker.checkWithRetry(onDone, fetcher.retryCount + 1, fetcher.force);
            }
        }
    }

    @Override
    public void onError(int requestId, String msg, int code) {
        UpdateChecker.showSlowNotice(fetcher.timestamp);
        UpdateChecker.checking = false;
        Runnable onDone = fetcher.onDone;
        if (onDone != null) {
            onDone.run();
        }
        // The toast appears only once retries are used up. With maxRetries 3, retryCount 2 stays
        // silent and retryCount 3 shows msg.
        int max = UpdateChecker.maxRetries;
        if (fetcher.retryCount >= max) {
            DeviceUtils.runOnUiThread(new ToastAction(this, msg));
        }
    }
}
