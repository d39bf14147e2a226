/*
 * Detects drags against either end of a YksViewPager. It writes the pager's shared edge flags and
 * fires its OnFirstAndLastPageListener at most once per page selection.
 */
package cn.seltenix.app.widget;

import androidx.viewpager.widget.ViewPager;

/**
 * 与 setFirstAndLastPageListener 结合起来，手动设置
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final YksViewPager pager;
    PageChangeListener(YksViewPager pager) {
        this.pager=pager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // scrolling is true only while dragging; settling or idle clears it.
        pager.scrolling=state==ViewPager.SCROLL_STATE_DRAGGING; //初始状态是 SCROLL_STATE_IDLE，滑动的时候是 SCROLL_STATE_DRAGGING

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //positionOffsetPixels是一个int值，代表滑动了的像素值，与position和positionOffset对应
        if (pager.scrolling&&pager.atFirstPage&&positionOffsetPixels==0&&pager.notified) {
            pager.notified =false;
            if (pager.listener!=null)
                pager.listener.onFirstPage();
        }
        if (pager.scrolling&&pager.atLastPage&&positionOffsetPixels==0&&pager.notified) {
            pager.notified=false;
            if (pager.listener!=null)
                pager.listener.onLastPage();
        }
    }

    @Override
    public void onPageSelected(int position) {
        pager.notified=true;
        pager.atFirstPage=false;
        pager.atLastPage=false;
        // Position 0 is tested first, so a single page counts only as the first page. With 5
        // pages, selecting position 4 sets atLastPage.
        if (position==0) //表示滑动后到了第一页
            pager.atFirstPage=true;
        else if (position==pager.getAdapter().getCount()-1)
            pager.atLastPage=true;
    }
}
