/*
 * Switches the detail screen's top title as the list scrolls. It shows url until the content has
 * moved past the banner height, then shows the info title, but only if the title has non-blank
 * text.
 */
package cn.seltenix.app.act.info;

import android.view.View;
import android.widget.AbsListView;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.DimenUtils;

class InfoDetailScrollListener implements AbsListView.OnScrollListener {
    final InfoDetailActivity activity;
    final String url;

    InfoDetailScrollListener(InfoDetailActivity detailActivity, String url) {
        this.activity = detailActivity;
        this.url = url;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int bannerHeight = (int) DimenUtils.getDimension(R.dimen.top_blanner_height);
        int scrollY;
        // The offset is measured from the first child only while item 0 or 1 is at the top;
        // further down, the banner counts as passed. Example: banner 200 px with child top -150
        // gives 150, so url stays.
        if (firstVisibleItem <= 1) {
            View childAt = absListView.getChildAt(0);
            scrollY = childAt == null ? 0 : -childAt.getTop();
        } else {
            scrollY = bannerHeight;
        }
        if (scrollY < bannerHeight || activity.info == null || activity.info.getInfoTitle() == null || activity.info.getInfoTitle().trim().length() <= 0) {
            activity.setTopTitle(url);
        } else {
            activity.setTopTitle(activity.info.getInfoTitle());
        }
    }
}
