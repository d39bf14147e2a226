package cn.seltenix.app.utils;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

/**
 * Spacing of a TabLayout's tabs, and so of the indicator under each: the tab views (the children of the layout's
 * indicator strip) get the given left and right margins in dp, once the layout has built them.
 */
public class TabLayoutUtils {

    public static void setIndicatorMargin(final TabLayout tabLayout, final int leftDp, final int rightDp) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout strip = (LinearLayout) tabLayout.getChildAt(0);
                Context context = tabLayout.getContext();
                for (int i = 0; i < strip.getChildCount(); i++) {
                    View tabView = strip.getChildAt(i);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    params.leftMargin = DensityUtils.dp2px(context, leftDp);
                    params.rightMargin = DensityUtils.dp2px(context, rightDp);
                    tabView.setLayoutParams(params);
                }
            }
        });
    }
}
