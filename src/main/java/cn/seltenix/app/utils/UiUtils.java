package cn.seltenix.app.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.Collection;

/**
 * Small view helpers shared by the form and list screens: empty checks, dp conversion and the
 * "* 标题" label of required fields.
 */
public class UiUtils {

    /** Null, "" (no trimming: " " is not empty). */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmptyString(String text) {
        return isEmpty(text);
    }

    public static boolean isEmptyList(Collection<?> list) {
        return isEmpty(list);
    }

    /** dp to px, rounded to the nearest pixel; 0 without a context. */
    public static int dp2px(Context context, float dp) {
        return DeviceUtils.dpToPx(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DeviceUtils.dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return DeviceUtils.dpToPx(context, dp);
    }

    public static int dp(Context context, float dp) {
        return DeviceUtils.dpToPx(context, dp);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** Shows title after a red "*", the mark of a field that must be filled. */
    public static void markRequired(TextView view, String title) {
        if (view == null) return;
        SpannableStringBuilder text = new SpannableStringBuilder("*");
        text.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(title == null ? "" : title);
        view.setText(text);
    }

    public static void setTitle(TextView view, String title) {
        markRequired(view, title);
    }

    public static void applyTitle(TextView view, String title) {
        markRequired(view, title);
    }

    /** At most maxLines lines of text, cut with "…" at the end. */
    public static void setLimitedText(TextView view, int maxLines, String text) {
        view.setMaxLines(maxLines);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setText(text);
    }
}
