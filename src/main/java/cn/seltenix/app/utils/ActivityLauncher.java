package cn.seltenix.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.seltenix.app.BaoMingApp;

/**
 * Reaches the app and opens screens from code that has no activity at hand (click listeners,
 * tasks, fragments). Screens open over the current activity; without one they open in a new
 * task. Several versions of the callers use other names for the same calls; those delegate.
 */
public class ActivityLauncher {

    /** The web page screen, opened by name for links. */
    static final String WEB_ACTIVITY = "cn.seltenix.app.act.other.WebActivity";

    /**
     * @return the running app, or null before it has started
     */
    public static BaoMingApp getApp() {
        Context context = DeviceUtils.getAppContext();
        return context instanceof BaoMingApp ? (BaoMingApp) context : null;
    }

    public static BaoMingApp getAppInstance() {
        return getApp();
    }

    public static BaoMingApp currentApp() {
        return getApp();
    }

    public static BaoMingApp getCurrentApp() {
        return getApp();
    }

    public static BaoMingApp getInstance() {
        return getApp();
    }

    public static BaoMingApp getUserSession() {
        return getApp();
    }

    // ---------------------------------------------------------------- by class

    public static void startActivity(Class<?> cls) {
        Context context = DeviceUtils.getCurrentContext();
        if (context == null) {
            context = DeviceUtils.getAppContext();
        }
        if (context == null || cls == null) {
            return;
        }
        startActivity(new Intent(context, cls));
    }

    public static void start(Class<?> cls) {
        startActivity(cls);
    }

    public static void launch(Class<?> cls) {
        startActivity(cls);
    }

    public static void launchActivity(Class<?> cls) {
        startActivity(cls);
    }

    public static void open(Class<?> cls) {
        startActivity(cls);
    }

    // ---------------------------------------------------------------- by intent

    /**
     * Opens the intent over the current activity, or in a new task when there is none.
     */
    public static void startActivity(Intent intent) {
        if (intent == null) {
            return;
        }
        Activity activity = DeviceUtils.getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.startActivity(intent);
            return;
        }
        Context context = DeviceUtils.getAppContext();
        if (context == null) {
            context = DeviceUtils.getCurrentContext();
        }
        if (context == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void start(Intent intent) {
        startActivity(intent);
    }

    public static void launch(Intent intent) {
        startActivity(intent);
    }

    public static void launchActivity(Intent intent) {
        startActivity(intent);
    }

    public static void launchIntent(Intent intent) {
        startActivity(intent);
    }

    public static void startIntent(Intent intent) {
        startActivity(intent);
    }

    /**
     * @param finishCurrent also close the activity it was opened from
     */
    public static void launch(Intent intent, boolean finishCurrent) {
        Activity current = DeviceUtils.getActivity();
        startActivity(intent);
        if (finishCurrent && current != null) {
            current.finish();
        }
    }

    /**
     * Like startActivity, but a failure (no activity to start from, activity gone) is retried
     * once from the app in a new task.
     */
    public static void startActivitySafely(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            startActivity(intent);
        } catch (Exception e) {
            Context context = DeviceUtils.getAppContext();
            if (context == null) {
                return;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception ignored) {
                // nothing can open it
            }
        }
    }

    /**
     * Replaces the whole task by this screen (switching between normal and simple mode).
     */
    public static void restartTo(Class<?> cls) {
        Context context = DeviceUtils.getAppContext();
        if (context == null) {
            context = DeviceUtils.getCurrentContext();
        }
        if (context == null || cls == null) {
            return;
        }
        Intent intent = new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void switchTo(Class<?> cls) {
        restartTo(cls);
    }

    /**
     * Closes every open screen.
     */
    public static void closeAll() {
        BaoMingApp app = getApp();
        if (app != null) {
            app.exitApp();
        }
    }

    // ---------------------------------------------------------------- links

    /**
     * Opens the page in the app's web screen.
     */
    public static void openUrl(String url) {
        if (url == null || url.trim().length() == 0) {
            return;
        }
        Context context = DeviceUtils.getCurrentContext();
        if (context == null) {
            context = DeviceUtils.getAppContext();
        }
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, WEB_ACTIVITY);
        intent.putExtra("url", url.trim());
        startActivity(intent);
    }

    public static void openLink(String url) {
        openUrl(url);
    }

    public static void open(String url) {
        openUrl(url);
    }
}
