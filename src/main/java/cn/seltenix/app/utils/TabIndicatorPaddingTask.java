/*
 * Resizes every tab of a Material TabLayout to fit its label. It reads the private
 * slidingTabIndicator and textView fields by reflection, clears each tab's padding, sets the tab's
 * width to the label width plus twice the padding, and gives it equal side margins converted from
 * dp. Any exception, such as a missing field, is caught and printed; tabs already adjusted before
 * the failure keep their changes.
 */
package cn.seltenix.app.utils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

/**
 * 用于长Tab的指定
 *
 */
final class TabIndicatorPaddingTask implements Runnable {
    final TabLayout tabLayout;
    /**
     * margin is in dp and is converted on each run; padding is used as pixels without conversion.
     */
    final int margin;
    final int padding;

    TabIndicatorPaddingTask(TabLayout tabLayout, int margin, int padding) {
        this.tabLayout = tabLayout;
        this.margin = margin;
        this.padding = padding;
    }

    @Override
    public void run() {
        try {
            Field mTabStrip = tabLayout.getClass().getDeclaredField("slidingTabIndicator");
            mTabStrip.setAccessible(true);
            LinearLayout mTabStripLayout = (LinearLayout) mTabStrip.get(tabLayout);


            int margin = DensityUtils.dpToPx(DeviceUtils.getCurrentContext(), this.margin); // 内间距
            int padding = this.padding;     // 文字左边距

            for (int i = 0; i < mTabStripLayout.getChildCount(); i++) {
                View tabView = mTabStripLayout.getChildAt(i);

                Field mTextView = tabView.getClass().getDeclaredField("textView");
                mTextView.setAccessible(true);

                TextView mTextViewLayout = (TextView) mTextView.get(tabView);

                tabView.setPadding(0, 0, 0, 0);

                // 修正布局
                // 文字对应的宽度
                int contentWidth = mTextViewLayout.getWidth();


                // A label that has not been laid out reports width 0. measure(0, 0) passes
                // unspecified specs, which yields the label's natural width.
                if (contentWidth == 0) {
                    mTextViewLayout.measure(0, 0);
                    contentWidth = mTextViewLayout.getMeasuredWidth();
                }

                // 设置viewPagerTab的宽度
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                // A 120 px label with padding 16 gives a 152 px tab. The cast holds because the
                // tab strip read above is a LinearLayout.
                params.width = contentWidth + padding * 2;
                params.leftMargin = margin;
                params.rightMargin = margin;
                tabView.setLayoutParams(params);

                tabView.invalidate();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
