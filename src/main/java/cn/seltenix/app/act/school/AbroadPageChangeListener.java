/*
 * Shows the activity's call bar on every page except the first, and sets the refresh layout's
 * bottom margin to the bar's height to match.
 */
package cn.seltenix.app.act.school;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

class AbroadPageChangeListener implements ViewPager.OnPageChangeListener {
    final AbroadChoicenessActivity activity;

    AbroadPageChangeListener(AbroadChoicenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) activity.swipeRefreshLayout.getLayoutParams();
        // Page 0 hides the bar and sets the margin to 0; any other page sets the margin to
        // callLayoutHeight pixels and shows the bar.
        if (position == 0) {
            layoutParams.bottomMargin = 0;
            activity.callLayout.setVisibility(View.GONE);
        } else {
            layoutParams.bottomMargin = activity.callLayoutHeight;
            activity.callLayout.setVisibility(View.VISIBLE);
        }
        // 处理底部结构变化
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
