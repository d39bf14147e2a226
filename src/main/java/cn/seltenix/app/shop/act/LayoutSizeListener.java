package cn.seltenix.app.shop.act;

import android.view.ViewTreeObserver;

class LayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final EbookReadActivity activity;

    LayoutSizeListener(EbookReadActivity activity) {
        this.activity = activity;
    }

    /**
     * The pager's size is zero before layout, so this reads it once, after the first layout pass.
     */
    @Override
    public void onGlobalLayout() {
        this.activity.contentViewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);  //防止调用多次。
        // Height goes into lastPage and width into pageCount; setScreenSize receives them as width,
        // height.
        this.activity.lastPage = this.activity.contentViewPager.getHeight();
        this.activity.pageCount = this.activity.contentViewPager.getWidth();
        this.activity.contentAdapter.setScreenSize(this.activity.pageCount, this.activity.lastPage);
    }
}
