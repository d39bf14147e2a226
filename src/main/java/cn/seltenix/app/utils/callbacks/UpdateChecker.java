/*
 * Coordinates app update checks and their dialogs. checkWithRetry admits one check at a time
 * through the static checking flag and hands the work to AppVersionFetch on the background
 * executor. checkVersion compares a server version with the feature version and posts
 * ForceUpgradeCheck when the server version is newer. The caller's callback runs at once whenever
 * a check is refused or not needed.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.core.BackgroundExecutor;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.model.AppVerInfo;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.UpgradeDialog;

public class UpdateChecker {
    /**
     * Set true when a check starts; nothing in this class sets it back to false.
     */
    static boolean checking;

    static int maxRetries = 5;

    static void checkWithRetry(Runnable callback, int retries, boolean isManual) {
        // With retries at or above maxRetries, e.g. 5 against the default 5, the callback runs and
        // no fetch starts.
        if (retries >= maxRetries) {
            if (callback != null) {
                callback.run();
            }
            return;
        }

        // A check is already running
        if (checking) {
            if (callback != null) {
                callback.run();
            }
            return;
        }

        checking = true;
        // The start time lets showSlowNotice post a toast once more than 2000 ms have passed, e.g.
        // after 2500 ms.
        final long startTime = System.currentTimeMillis();

        BackgroundExecutor.execute(new AppVersionFetch(startTime, callback, isManual, retries));
    }

    public static void checkUpdate(Runnable callback) {
        checkWithRetry(callback, 0, false);
    }

    public static void checkUpdateSilently(final Runnable callback, final boolean isManual) {
        checkWithRetry(callback, 0, isManual);
    }

    public static void reportUpdate(boolean forced, String displayVersion) {
        BackgroundExecutor.execute(new AppUpdateCheck(forced, displayVersion));
    }

    public static void checkVersion(AppVerInfo verInfo, Runnable callback) {
        Integer version = verInfo.getVersion();
        // A null version counts as not newer, so the callback runs directly.
        if (version != null && version > FeatureFlags.getFeatureVersion()) {
            DeviceUtils.runOnUiThread(new ForceUpgradeCheck(verInfo, callback));
            return;
        }

        if (callback != null) {
            callback.run();
        }
    }

    static void showSlowNotice(long startTime) {
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 2000) {
            DeviceUtils.runOnUiThread(new NetworkUnstableToast());
        }
    }

    public static void showUpdateDialog(boolean isForced, String downloadUrl, String description, Runnable callback) {
        // Descriptions shorter than 5 characters are not shown
        if (description != null && description.trim().length() < 5) {
            description = null;
        }
        new UpgradeDialog().showUpgradeDialog(description, isForced, downloadUrl,
            new RunnableWrapper(callback));
    }
}
