/*
 * Keeps the image viewer's title set to a one-based page counter over the picture list, while
 * scroll callbacks do nothing.
 */
package cn.seltenix.app.act.other;

import androidx.viewpager.widget.ViewPager;

class ImagesShowPageChangeListener implements ViewPager.OnPageChangeListener {
    final ImagesShowActivity activity;

    ImagesShowPageChangeListener(ImagesShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With no list, the title keeps its current text.
        if(activity.pictureList==null)return;
        // position is zero-based, so selecting page 0 of 5 pictures shows "1/5".
        activity.titleView.setText((position+1)+"/"+activity.pictureList.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
