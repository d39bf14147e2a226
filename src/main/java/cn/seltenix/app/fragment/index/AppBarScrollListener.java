/*
 * Tracks how far the app bar has collapsed to control the owner's swipe-to-refresh and top banner
 * colour. Refresh is on only when the bar is fully expanded. The banner is transparent near the
 * top and takes the theme colour once scrolled further.
 */
package cn.seltenix.app.fragment.index;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.DeviceUtils;

class AppBarScrollListener implements com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener {

    final IndexFragment owner;
    /**
     * -1 means the range has not been read yet; it is set once, on the first callback.
     */
    int totalScrollRange;

    AppBarScrollListener(IndexFragment owner) {
        this.owner = owner;
        totalScrollRange = -1;
    }

    @Override
    public void onOffsetChanged(com.google.android.material.appbar.AppBarLayout appBarLayout, int verticalOffset) {
        if (totalScrollRange == -1) {
            totalScrollRange = appBarLayout.getTotalScrollRange();
            owner.swipeRefresh.setEnabled(true);
        }
        // The offset runs from 0 when expanded down to minus the range when collapsed. For
        // example, a range of 300 and an offset of -300 sum to 0, which means fully collapsed.
        if (totalScrollRange + verticalOffset == 0) {
            owner.swipeRefresh.setEnabled(false);
            owner.topBannerLayout.setBackgroundColor(DeviceUtils.getColor(R.color.common_theme_color));
        } else if (verticalOffset == 0) {
            owner.swipeRefresh.setEnabled(true);
        } else if (totalScrollRange + verticalOffset > 0) {
            owner.swipeRefresh.setEnabled(false);
            // An offset of -60 keeps the banner transparent; an offset of -150 switches it to the
            // theme colour.
            if (verticalOffset > -100 && verticalOffset < 0) {
                owner.topBannerLayout.setBackgroundColor(DeviceUtils.getColor(R.color.transparent));
            } else if (verticalOffset <= -100) {
                owner.topBannerLayout.setBackgroundColor(DeviceUtils.getColor(R.color.common_theme_color));
            }
        }
    }
}
