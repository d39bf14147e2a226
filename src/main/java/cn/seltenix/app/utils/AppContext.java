/*
 * Forwards every call to DeviceUtils and stores nothing itself, so these names and DeviceUtils
 * read the same current context, activity and screen data. Several methods are aliases of one
 * another under the names other screens call. Changing which context or activity is current has to
 * be done through DeviceUtils; nothing here sets it.
 */
package cn.seltenix.app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;

/**
 * The current context and screen under the names the wish-fill and camera screens use; the
 * state itself is the one DeviceUtils holds.
 */
public class AppContext {

    /**
     * getContext, getCurrentContext and get all return the same DeviceUtils value.
     */
    public static Context getContext() {
        return DeviceUtils.getCurrentContext();
    }

    public static Context getCurrentContext() {
        return DeviceUtils.getCurrentContext();
    }

    public static Context get() {
        return DeviceUtils.getCurrentContext();
    }

    public static Activity getActivity() {
        return DeviceUtils.getActivity();
    }

    public static Activity getCurrentActivity() {
        return DeviceUtils.getActivity();
    }

    public static int getColor(int id) {
        return DeviceUtils.getColor(id);
    }

    public static Drawable getDrawable(int id) {
        return DeviceUtils.getDrawable(id);
    }

    public static int getScreenHeight() {
        return DeviceUtils.getScreenHeight();
    }

    public static int[] getScreenSize() {
        return DeviceUtils.getScreenSize();
    }

    public static void hideKeyboard(View view) {
        DeviceUtils.hideKeyboard(view);
    }

    /**
     * Alias of hideKeyboard above.
     */
    public static void hideSoftInput(View view) {
        DeviceUtils.hideKeyboard(view);
    }

    /**
     * Goes through focusAndShowKeyboard, so the field is also given focus, not just shown a
     * keyboard.
     */
    public static void showKeyboard(EditText editText) {
        DeviceUtils.focusAndShowKeyboard(editText);
    }

    public static void runOnUi(Runnable runnable) {
        DeviceUtils.runOnUiThread(runnable);
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void callPhone(String phoneNumber) {
        // The number is passed on unchecked; DeviceUtils decides what happens with a null or empty
        // number.
        DeviceUtils.dialPhone(phoneNumber);
    }
}
