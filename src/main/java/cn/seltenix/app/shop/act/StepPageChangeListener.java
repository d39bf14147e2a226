/*
 * Reacts to the step pager by writing the selected step's URL into the current page's entry in
 * pageList. It flags that page as a step view and turns the point overlay off. Because pageList is
 * the activity's deep copy, these edits leave the loaded book data unchanged.
 */
package cn.seltenix.app.shop.act;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.seltenix.app.R;
import cn.seltenix.app.shop.model.EbookPageInfo;

class StepPageChangeListener implements ViewPager.OnPageChangeListener {
    final EbookReadActivity activity;

    StepPageChangeListener(EbookReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        // Only the first step keeps the point button and middle menu visible; any other step
        // clears showPointEnabled, so the next page change copies pageList again and drops these
        // URL edits.
        if (i == 0) {
            activity.showPointEnabled = true;
            activity.showPointLayout.setVisibility(View.VISIBLE);
            activity.showPointImg.setImageResource(R.mipmap.ic_hide_point);
            activity.middleMenuLayout.setVisibility(View.VISIBLE);
        } else {
            activity.showPointEnabled = false;
            activity.showPointImg.setImageResource(R.mipmap.ic_hide_point);
            activity.showPointLayout.setVisibility(View.INVISIBLE);
            activity.middleMenuLayout.setVisibility(View.INVISIBLE);
        }
        final String url = activity.stepList.get(i).getStepurl();
        int index = activity.contentViewPager.getCurrentItem();
        final EbookPageInfo epi = activity.pageList.get(index);
        epi.setStep(true);
        epi.setP_url(url);
        activity.pointShown = false;
        activity.contentAdapter.setPointConfig(activity.pointShown, "0");
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
