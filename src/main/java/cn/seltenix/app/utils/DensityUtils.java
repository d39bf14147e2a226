package cn.seltenix.app.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.List;

/**
 * Size conversions between dp, sp and pixels, plus the small text helpers the wish-fill and
 * registration forms use.
 */
public class DensityUtils {

    /**
     * dp to pixels, rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, float dp) {
        return DeviceUtils.dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int toPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * sp to pixels, rounded to the nearest pixel.
     */
    public static int spToPx(Context context, float sp) {
        if (context == null) {
            return 0;
        }
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return spToPx(context, sp);
    }

    /**
     * pixels to sp, rounded to the nearest sp.
     */
    public static int px2sp(Context context, float px) {
        if (context == null) {
            return 0;
        }
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (px / scale + 0.5f);
    }

    /**
     * @return the dimension resource in pixels, 0 without a context
     */
    public static float getDimension(int id) {
        Context context = DeviceUtils.getCurrentContext();
        if (context == null) {
            return 0;
        }
        return context.getResources().getDimension(id);
    }

    public static float getDimen(int id) {
        return getDimension(id);
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmptyString(String text) {
        return isEmpty(text);
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmptyList(List<?> list) {
        return isEmpty(list);
    }

    /**
     * Shows a form label with a red "*" in front, e.g. "*姓名".
     */
    public static void setRequiredTitle(TextView view, String title) {
        if (view == null || title == null) {
            return;
        }
        SpannableString text = new SpannableString("*" + title);
        text.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(text);
    }

    /**
     * Colours the characters start..end (exclusive) of the view's text with a colour resource.
     * A range outside the text leaves it as it is.
     */
    public static void setTextColorSpan(TextView view, int start, int end, int colorResId) {
        if (view == null) {
            return;
        }
        CharSequence current = view.getText();
        if (current == null || start < 0 || end > current.length() || start >= end) {
            return;
        }
        SpannableString text = new SpannableString(current);
        int color = view.getContext().getResources().getColor(colorResId);
        text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(text);
    }

    public static void setSpanColor(TextView view, int start, int end, int colorResId) {
        setTextColorSpan(view, start, end, colorResId);
    }
}
