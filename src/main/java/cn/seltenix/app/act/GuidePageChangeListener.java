package cn.seltenix.app.act;

import android.view.View;

import cn.seltenix.app.widget.MyScrollLayout;

/**
 * Follows the guide pages: the indicator marks the current page, and the "next" button shows
 * only on the last of the four pages.
 */
class GuidePageChangeListener implements MyScrollLayout.OnPageChangeListener {
    final GuideActivity activity;

    GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageChanged(int page) {
        activity.pageControl.refreshPoints(page);
        activity.nextButton.setVisibility(page >= 3 ? View.VISIBLE : View.GONE);
    }
}
