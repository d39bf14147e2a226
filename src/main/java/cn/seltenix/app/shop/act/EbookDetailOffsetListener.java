/*
 * Shows the goods name in EbookDetailActivity's title bar once the app bar is fully collapsed, and
 * clears it when the bar expands again, using titleShown so it only clears a title it set itself.
 */
package cn.seltenix.app.shop.act;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 详情页标题栏滚动监听
 */
class EbookDetailOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    final EbookDetailActivity activity;

    int totalScrollRange;
    boolean titleShown;

    EbookDetailOffsetListener(EbookDetailActivity activity) {
        this.activity = activity;
        titleShown = false;
        totalScrollRange = -1;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if(totalScrollRange == -1) { // 初始化最大范围
            totalScrollRange = appBarLayout.getTotalScrollRange();
        }
        // The sum is zero only at full collapse: with a scroll range of 300, the title appears at
        // an offset of -300 and not at -299.
        if (totalScrollRange + verticalOffset == 0 && activity.goodsInfo != null && activity.titleView != null) {
            activity.titleView.setText(activity.goodsInfo.getGoodsName());
            titleShown = true;
        } else if(titleShown && activity.titleView != null) {
            // 向下滑动恢复
            activity.titleView.setText("");
            titleShown = false;
        }
    }
}
