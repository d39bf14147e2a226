package cn.seltenix.emojilib;

import android.content.Context;

/**
 * Screen density conversions for the emoji images (dp to pixels).
 */
public class DisplayUtils
{
    public static float getDensity(Context context)
    {
        return context.getResources().getDisplayMetrics().density;
    }

    public static float dipToPxFloat(Context context, float dip)
    {
        return dip * getDensity(context);
    }

    public static int dipToPx(Context context, float dip)
    {
        return (int) (dipToPxFloat(context, dip) + 0.5f);
    }
}
