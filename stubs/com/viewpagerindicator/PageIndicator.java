// Stand-in for ViewPagerIndicator (com.viewpagerindicator; only an apklib on the old support library exists, without
// the tab styling setters the app calls). Written from the app's calls.
package com.viewpagerindicator;

import androidx.viewpager.widget.ViewPager;

/** Shows which page of a ViewPager is current. */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view);

    /** The listener also hears the pager's page changes. */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
