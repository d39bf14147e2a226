/*
 * Reports each selected ViewPager page as a tab event, named after the matching entry in the
 * owner's categories list. The scroll callbacks do nothing.
 */
package cn.seltenix.app.fragment.index;

import androidx.viewpager.widget.ViewPager;

import cn.seltenix.app.model.info.InfoTypeItem;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

class InfoTypePageListener implements ViewPager.OnPageChangeListener {
    final IndexFragment owner;

    InfoTypePageListener(IndexFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // A null category is skipped. Any exception, such as a position outside the list or a null
        // list, is caught and ignored.
        try {
            InfoTypeItem category = owner.categories.get(position);
            if (category == null) {
                return;
            }
            AnalyticsHelper.trackTabClick("main_index_onclick", category.getInfoCategoryName());
        } catch (Exception e) {

        }
    }
}
