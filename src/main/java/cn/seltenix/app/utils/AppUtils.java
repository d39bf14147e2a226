package cn.seltenix.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;

import cn.seltenix.app.BaoMingApp;

/**
 * The app, the current screen and its context, resources and keyboard, for code without an
 * activity at hand. The current context is the one DeviceUtils holds; this class reads and sets
 * it there, and opens screens through ActivityLauncher.
 */
public class AppUtils {

    // ---------------------------------------------------------------- app

    public static BaoMingApp getApp() {
        return ActivityLauncher.getApp();
    }

    /** The app answers login checks (checkLogin). */
    public static BaoMingApp getLoginHelper() {
        return getApp();
    }

    /** The app keeps the refresh marks (shouldRefresh). */
    public static BaoMingApp getRefreshRegistry() {
        return getApp();
    }

    // ---------------------------------------------------------------- current screen

    public static void setCurrentContext(Context context) {
        DeviceUtils.setContext(context);
    }

    public static Context getContext() {
        return DeviceUtils.getCurrentContext();
    }

    public static Activity getCurrentActivity() {
        return DeviceUtils.getActivity();
    }

    public static Activity getTopActivity() {
        return DeviceUtils.getActivity();
    }

    public static Activity getInstance() {
        return DeviceUtils.getActivity();
    }

    // ---------------------------------------------------------------- resources and screen

    public static int getColor(int id) {
        return DeviceUtils.getColor(id);
    }

    public static Drawable getDrawable(int id) {
        return DeviceUtils.getDrawable(id);
    }

    public static String getString(int id) {
        return DeviceUtils.getString(id);
    }

    public static int getScreenWidth() {
        return DeviceUtils.getScreenWidth();
    }

    public static int getScreenHeight() {
        return DeviceUtils.getScreenHeight();
    }

    public static int[] getScreenSize() {
        return DeviceUtils.getScreenSize();
    }

    public static int getVersionCode() {
        return DeviceUtils.getAppVersionCode();
    }

    public static void openAppSettings() {
        DeviceUtils.openAppSettings();
    }

    // ---------------------------------------------------------------- keyboard

    /**
     * Hides the keyboard opened for this view (or for the focused view when it is null).
     */
    public static void hideSoftInput(View view) {
        DeviceUtils.hideKeyboard(view);
    }

    /**
     * Hides the keyboard of the focused view.
     */
    public static void hideSoftInput(Context context) {
        DeviceUtils.hideKeyboard(null);
    }

    public static void hideKeyboard(View view) {
        DeviceUtils.hideKeyboard(view);
    }

    public static void showSoftInput(EditText editText) {
        DeviceUtils.focusAndShowKeyboard(editText);
    }

    public static void showKeyboard(EditText editText) {
        DeviceUtils.focusAndShowKeyboard(editText);
    }

    /**
     * What every click does first: the toast goes away and the keyboard closes.
     */
    public static void handleViewClick(View view) {
        DialogUtils.cancelToast();
        DeviceUtils.hideKeyboard(view);
    }

    // ---------------------------------------------------------------- opening screens

    public static void startActivity(Class<?> cls) {
        ActivityLauncher.startActivity(cls);
    }

    public static void openActivity(Class<?> cls) {
        ActivityLauncher.startActivity(cls);
    }

    public static void startActivity(Intent intent) {
        ActivityLauncher.startActivity(intent);
    }

    public static void launch(Intent intent) {
        ActivityLauncher.startActivity(intent);
    }

    public static void openIntent(Intent intent) {
        ActivityLauncher.startActivity(intent);
    }

    public static void startIntent(Intent intent) {
        ActivityLauncher.startActivity(intent);
    }

    public static void startPage(Intent intent) {
        ActivityLauncher.startActivity(intent);
    }
}
