/*
 * Keeps the current activity and context in static fields, set through setContext and
 * setAppContext, and builds device, screen, resource and UI helpers on them. getCurrentContext
 * prefers the activity over the plain context. Several helpers read one field directly and return
 * a fixed default when it is null. Screen sizes go through isTallScreen: when the long side is at
 * least 1.97 times the short side, the display's real size is used; otherwise the size the display
 * reports is used. The install id and client id are kept in preferences through AppPrefs.
 */
package cn.seltenix.app.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.seltenix.app.ActivityStackManager;
import cn.seltenix.app.ManagedActivity;
import cn.seltenix.app.PageCacheManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class DeviceUtils {

    /**
     * Only replaced when setContext receives an Activity, so passing a plain context later keeps
     * the previous activity.
     */
    private static Activity activity;
    /**
     * Overwritten on every setContext call; read directly by the version, screen size, color,
     * string and drawable lookups.
     */
    private static Context context;
    /**
     * Set only through setAppContext and returned by getAppContext; the other helpers here do not
     * read it.
     */
    private static Context appContext;

    public static void runOnUiThread(Runnable runnable) {
        // Without an activity the runnable is dropped, not queued.
        if (activity == null) return;
        activity.runOnUiThread(runnable);
    }

    public static boolean hasPermission(String permission) {
        return DeviceUtils.getCurrentContext().checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static void setContext(Context context) {
        if (context instanceof Activity) {
            DeviceUtils.activity = (Activity) context;
        }
        DeviceUtils.context = context;
    }

    public static final int getSdkVersion(){
        return Build.VERSION.SDK_INT;
    }

    public static String getAppVersionName() {
        // Returns null when no context is set or the package lookup throws.
        if (context == null) return null;
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
        } catch (Exception e) {
            return null;
        }
        return versionName;
    }

    public static int getAppVersionCode() {
        // -1 signals either no context or a failed package lookup.
        if (context == null) return -1;
        int versionCode;
        try {
            versionCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;
        } catch (Exception e) {
            return -1;
        }
        return versionCode;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getCurrentContext() {
        // Falls back to the context from setContext when no activity is held; null if neither has
        // been set.
        return activity == null ? context : activity;
    }

    @SuppressWarnings("deprecation")
    public static float getDensityDpi() {
        DisplayMetrics metrics = new DisplayMetrics();
        // Needs an activity from setContext; the metrics come from the default display of its
        // window.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.densityDpi;
    }

    public static int getNavigationBarHeight() {
        if (activity == null) return 0;
        // Returns 0 when no navigation bar is detected, even if the platform defines the
        // dimension.
        if (!hasNavigationBar(activity)) {
            return 0;
        }
        Resources resources = activity.getResources();
        // The platform dimension is looked up by name; getIdentifier gives 0 when it does not
        // exist, which leaves height at 0.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    public static int getScreenHeight() {
        // Falls back to 1280 without a context; otherwise getDisplayHeight switches to the real
        // height on tall screens.
        return context == null ? 1280 : getDisplayHeight(((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());
    }

    @SuppressLint("NewApi")
    public static int[] getRealScreenSize() {
        // Uses the context field, not getCurrentContext; getRealSize gives the display size
        // without subtracting window decor, returned as {width, height}.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        int[] size = new int[2];
        size[0] = point.x;
        size[1] = point.y;
        return size;
    }

    public static int[] getScreenSize() {
        // Tall screens get the real size; others get the display size, or {480, 854} when no
        // context is set.
        if (isTallScreen()) {
            return getRealScreenSize();
        }
        return context == null ? new int[]{480, 854} : getDisplaySize(((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());
    }

    public static int getScreenWidth() {
        // 480 is the fallback width when no context is set.
        return context == null ? 480 : getDisplayWidth(((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());
    }

    public static void openAppSettings() {
        Activity activity = getActivity();
        if (activity == null) return;
        try {
            Intent intent = new Intent();
            // Opens the system details page for this package; any Exception or Error, such as no
            // activity handling the intent, is swallowed.
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            activity.startActivity(intent);
        } catch (Exception e) {
        } catch (Error e) {
        }
    }

    public static boolean isTallScreen() {
        Context ctx = DeviceUtils.getCurrentContext();
        // Always false before API 21 or when no context is available.
        if (ctx == null || Build.VERSION.SDK_INT < 21) return false;
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        int width = point.x;
        int height = point.y;
        // Swapping so that width holds the long side makes the ratio the same in portrait and
        // landscape.
        if (width < height) {
            int t = width;
            width = height;
            height = t;
        }
        // e.g. 1080x2340 gives 2340/1080 ≈ 2.17, so tall; 1080x1920 gives about 1.78, so not tall.
        float hwRatio = (float) width / height;
        return hwRatio >= 1.97f;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @SuppressWarnings("deprecation")
    public static boolean isPortrait() {
        Context ctx = DeviceUtils.getCurrentContext();
        // Defaults to portrait when the context, resources or configuration is missing.
        if (ctx == null) return true;
        Resources res = ctx.getResources();
        if (res == null) return true;
        Configuration config = res.getConfiguration();
        if (config == null) return true;
        return config.orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 获取虚拟按键值
     */
    private static String getQemuMainKeys() {
        String keys = null;
        // SystemProperties is hidden API, so it is reached by reflection; below API 19, or on any
        // Throwable, the result stays null.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                Class<?> clazz = Class.forName("android.os.SystemProperties");
                Method method = clazz.getDeclaredMethod("get", String.class);
                method.setAccessible(true);
                // qemu.hw.mainkeys 为虚拟机是否存在虚拟按键
                keys = (String) method.invoke(clazz, "qemu.hw.mainkeys");
            } catch (Throwable ignored) {
            }
        }
        return keys;
    }

    private static String getProcessName() {
        BufferedReader reader = null;
        try {
            // cmdline holds the process name followed by NUL bytes; trim strips them because they
            // sort below the space character.
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            reader = new BufferedReader(new FileReader(file));
            return reader.readLine().trim();
        } catch (IOException e) {
            // ignore
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an IOException; a failure while closing is only printed.
        return null;
    }

    public static int[] getDisplaySize(Display d) {
        // Before HONEYCOMB_MR2 only the deprecated getWidth and getHeight are available on
        // Display.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            return new int[]{d.getWidth(), d.getHeight()};
        }
        Point point = new Point();
        d.getSize(point);
        return new int[]{point.x, point.y};
    }

    public static void setAppContext(Context appContext) {
        DeviceUtils.appContext = appContext;
    }

    @SuppressWarnings("deprecation")
    public static int getColor(int id) {
        // Returns 0 when there is no context or resources object.
        if (context == null) return 0;
        Resources resources = context.getResources();
        if (resources == null) return 0;
        // Below API 23 only the one-argument, theme-less getColor exists.
        if (Build.VERSION.SDK_INT < 23) {
            return resources.getColor(id);
        }
        int result = 0;
        try {
            result = resources.getColor(id, null);
        } catch (Exception e) {
            // The fallback resolves the color against the current activity's theme, so it needs an
            // activity to be set.
            result = resources.getColor(id, getActivity().getTheme());
        } catch (Error e) {
            result = resources.getColor(id, getActivity().getTheme());
        }
        return result;
    }

    public static String getString(int resId) {
        // Returns an empty string, not null, when no context is set.
        return context == null ? "" : context.getResources().getString(resId);
    }

    public static ManagedActivity getBaseActivity() {
        if (activity == null) return null;
        // Null when the current activity is not a ManagedActivity.
        if (!(activity instanceof ManagedActivity)) {
            return null;
        }
        return (ManagedActivity) activity;
    }

    @SuppressLint({"NewApi", "ServiceCast"})
    public static int getDisplayWidth(Display d) {
        // On tall screens the real width is used, matching getRealScreenSize.
        if (DeviceUtils.isTallScreen()) {
            Point point = new Point();
            d.getRealSize(point);
            return point.x;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            return d.getWidth();
        }
        Point point = new Point();
        d.getSize(point);
        return point.x;
    }

    @SuppressWarnings("deprecation")
    public static Drawable getDrawable(int id) {
        Drawable result = null;
        if (Build.VERSION.SDK_INT < 21) {
            // Reads the context field directly, so a context must have been set before calling.
            result = DeviceUtils.context.getResources().getDrawable(id);
        } else {
            try {
                result = DeviceUtils.context.getResources().getDrawable(id);
            } catch (Exception e) {
                // If the resources lookup fails, ContextCompat retries with the current context,
                // which may be the activity.
                result = ContextCompat.getDrawable(DeviceUtils.getCurrentContext(), id);
            } catch (Error e) {
                result = ContextCompat.getDrawable(DeviceUtils.getCurrentContext(), id);
            }
        }
        return result;

    }

    public static void setViewBackground(View view, Drawable drawable) {
        if (view == null) return;
        try {
            // setBackground exists from API 16; older releases use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16) {
                view.setBackground(drawable);
            } else {
                view.setBackgroundDrawable(drawable);
            }
        } catch (Exception e) {
            try {
                // Any failure retries once with the deprecated setter and then gives up without
                // reporting.
                view.setBackgroundDrawable(drawable);
            } catch (Exception ex) {
            } catch (Error ex1) {
            }
        } catch (Error e) {
            try {
                view.setBackgroundDrawable(drawable);
            } catch (Exception ex2) {
            } catch (Error ex2) {
            }
        }
    }

    public static boolean isCurrentActivity(ManagedActivity activityCmp) {
        if (activity == null) return false;
        if (activityCmp == null) return false;
        // This is an identity comparison, so only the very same instance counts.
        return activity == activityCmp;
    }

    public static boolean isActivityHidden(ManagedActivity activityCmp) {
        if (activity == null) return false;
        if (activityCmp == null) return false;
        // Counts as hidden when the stack kept by ActivityStackManager no longer contains the
        // activity.
        return !ActivityStackManager.getInstance().containsActivity(activityCmp);
    }

    //判断是否为主进程
    public static boolean isMainProcess(Context context) {
        // ApplicationInfo.processName is the main process name; a component process declared with
        // its own name, such as a :suffix, will not match.
        String packageName = context.getApplicationInfo().processName;
        return TextUtils.equals(packageName, getProcessName());
    }

    public static int getDisplayHeight(Display d) {
        if (DeviceUtils.isTallScreen()) {
            Point point = new Point();
            d.getRealSize(point);
            return point.y;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            return d.getHeight();
        }
        Point point = new Point();
        d.getSize(point);
        return point.y;
    }

    /**
     * clear cache
     */
    public static void releaseResources() {
        // Clears the activity stack first, then resets the page cache.
        ActivityStackManager.clearStack();
        PageCacheManager.reset();
    }

    @TargetApi(14)
    public static boolean hasNavigationBar(Context context) {
        boolean hasAvailableNavigationBar = false;
        Resources resources = context.getResources();
        // Platform bool resource that says whether the build shows a navigation bar.
        int resourceId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            hasAvailableNavigationBar = resources.getBoolean(resourceId);
            String sNavBarOverride = getQemuMainKeys();
            // The emulator property overrides the resource: "1" turns the bar off, "0" turns it
            // on, and any other value, including null, keeps the resource value.
            if ("1".equals(sNavBarOverride)) {
                hasAvailableNavigationBar = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasAvailableNavigationBar = true;
            }
        } else {
            // Without the resource, a device with no permanent menu key is treated as having a
            // navigation bar.
            hasAvailableNavigationBar = !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
        return hasAvailableNavigationBar;
    }

    /**
     * 隐藏软键盘
     *
     */
    public static void hideKeyboard(View v) {
        Activity activity = DeviceUtils.activity;
        if (activity == null) return;
        try {
            // A null view means the focused view of the current activity; if nothing has focus,
            // nothing happens.
            if (v == null) {
                v = activity.getCurrentFocus();
                if (v == null) return;
            }
            InputMethodManager ims = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves a keyboard that was forced open still showing.
            ims.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ex) {

        } catch (Error e) {

        }
    }

    public static void focusAndShowKeyboard(EditText editText) {
        editText.setFocusable(true);
        // The task runs after 300 ms on the Timer's own background thread, not the UI thread; the
        // timer is cancelled in finally so its thread ends even if the task throws.
        final Timer timer = new Timer();
        final TimerTask showTask = new ShowKeyboardTask(editText);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    showTask.run();
                } finally {
                    timer.cancel();
                }
            }
        }, 300);
    }

    public static void setFullScreen(boolean leaveFullScreen) {
        // Passing true clears FLAG_FULLSCREEN and false sets it; the mask leaves every other
        // window flag unchanged. An activity must be set.
        int flags = leaveFullScreen ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        int mask = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        DeviceUtils.getActivity().getWindow().setFlags(flags, mask);
    }

    public static void dialPhone(String phoneNumber) {
        try {
            Intent intent = new Intent();
            // ACTION_DIAL only fills in the dialer and places no call; on any exception a short
            // toast is shown instead.
            intent.setAction("android.intent.action.DIAL");
            intent.setData(Uri.parse("tel:" + phoneNumber));
            DeviceUtils.activity.startActivity(intent);
        } catch (Exception ex) {
            Toast.makeText(DeviceUtils.activity, "号码错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * dp转成px
     */
    public static int dpToPx(Context context, float dp) {
        if (context == null) return 0;
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 +
        // 0.5 = 28.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 判断手机是否root
     */
    public static boolean isRooted() {
        // Reports root when an su file exists in any of these directories; an error during the
        // check counts as not rooted.
        String[] paths = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        try {
            for (int i = 0; i < paths.length; i++) {
                String path = paths[i];
                File file = new File(path + "su");
                if (file.exists()) return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * desc 安全启动Activity
     *
     */
    public static void startActivitySafely(Intent intent) {
        // Does nothing when either is null; exceptions from startActivity still reach the caller.
        if (activity != null && (intent != null)) {
            activity.startActivity(intent);
        }
    }

    /**
     * desc 判断服务是否存活
     *
     * @param context      : Context对象
     * @param serviceClass : 需要查询的服务类名
     */
    public static boolean isServiceRunning(Context context, String serviceClass) {
        if (TextUtils.isEmpty(serviceClass)) return false;

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 100 running services are examined, and a match needs the exact fully
        // qualified class name.
        List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(100);
        if (list.size() <= 0) return false;

        for (ActivityManager.RunningServiceInfo si : list) {
            if (si.service.getClassName().equals(serviceClass)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设备标识：本机安装的唯一编号（udid）、个推 clientId、User-Agent 和屏幕分辨率。
     */
    private static final String KEY_UDID = "app_device_udid";
    /**
     * Preference key for the client id, written by bindClientId and read by getClientId.
     */
    private static final String KEY_CLIENT_ID = "getui_client_id";

    /**
     * 本机安装的唯一编号：首次调用时生成并保存，之后一直返回同一个值；没有上下文时返回空字符串
     */
    public static String getUdid(Context context) {
        // A null argument falls back to the current context; when neither is available, nothing is
        // stored.
        if (context == null) context = DeviceUtils.getCurrentContext();
        if (context == null) return "";
        String udid = AppPrefs.getStringPref(context, KEY_UDID);
        if (udid == null || udid.length() == 0) {
            // A random UUID with the dashes removed, 32 hex characters, stored under KEY_UDID so
            // later calls read it back.
            udid = UUID.randomUUID().toString().replace("-", "");
            AppPrefs.putPref(context, KEY_UDID, udid);
        }
        return udid;
    }

    /**
     * 个推绑定别名成功后回传的 clientId，保存下来供登录、上报等请求使用
     */
    public static void bindClientId(String clientId) {
        // Null or empty ids are ignored, so an id stored earlier is not cleared.
        if (clientId == null || clientId.length() == 0) return;
        AppPrefs.putPref(DeviceUtils.getCurrentContext(), KEY_CLIENT_ID, clientId);
    }

    /**
     * 保存的个推 clientId，未绑定时为空字符串
     */
    public static String getClientId() {
        String cid = AppPrefs.getStringPref(DeviceUtils.getCurrentContext(), KEY_CLIENT_ID);
        return cid == null ? "" : cid;
    }

    public static String getUserAgent() {
        // Produces the same string as the one-argument form.
        return getUserAgent(null);
    }

    /**
     * 形如 "yks/3.2.0 (Android 10; Xiaomi MI 9)"，版本名取不到时为 "yks/"
     */
    public static String getUserAgent(Context context) {
        // The version name comes from getAppVersionName, so it depends on the context field.
        String version = DeviceUtils.getAppVersionName();
        return "yks/" + (version == null ? "" : version)
                + " (Android " + Build.VERSION.RELEASE + "; " + Build.BRAND + " " + Build.MODEL + ")";
    }

    /**
     * 屏幕分辨率 "宽*高"（像素），没有上下文时为空字符串
     */
    public static String getHvga() {
        Context context = DeviceUtils.getCurrentContext();
        if (context == null) return "";
        // Values come from the resources' DisplayMetrics rather than the Display, so the
        // tall-screen path is not applied here.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }
}
