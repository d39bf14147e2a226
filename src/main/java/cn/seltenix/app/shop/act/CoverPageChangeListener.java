/*
 * Watches the cover ViewPager of EbookReadActivity and hides it once the last cover page is
 * selected; scroll callbacks are ignored.
 */
package cn.seltenix.app.shop.act;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 封面页翻页：翻到最后一张封面时收起封面，露出正文页
 */
class CoverPageChangeListener implements ViewPager.OnPageChangeListener {
    final EbookReadActivity activity;

    CoverPageChangeListener(EbookReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        PagerAdapter adapter = activity.coverViewPager.getAdapter();
        // For example, with 3 covers, selecting position 2 gives 2 >= 3 - 1 and hides the pager.
        // With an empty adapter, count - 1 is -1, so any position hides it, and without an adapter
        // nothing happens.
        if (adapter != null && position >= adapter.getCount() - 1) {
            activity.coverViewPager.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
