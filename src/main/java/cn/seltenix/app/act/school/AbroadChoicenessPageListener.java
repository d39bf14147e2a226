/*
 * Sends an analytics event each time a ViewPager page is selected, labelled with the key at that
 * page's position in the given list.
 */
package cn.seltenix.app.act.school;

import androidx.viewpager.widget.ViewPager;

import cn.seltenix.app.utils.stat.AnalyticsHelper;

import java.util.List;

class AbroadChoicenessPageListener implements ViewPager.OnPageChangeListener {
    final AbroadChoicenessActivity activity;
    final List pageKeys;

    AbroadChoicenessPageListener(AbroadChoicenessActivity activity, List pageKeys) {
        this.activity = activity;
        this.pageKeys = pageKeys;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // A null list, or a position past its end, sends no event; each key is cast to String.
        if (pageKeys != null && position < pageKeys.size()) {
            AnalyticsHelper.trackEvent("app_abroad_choiceness_onclick", (String) pageKeys.get(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
