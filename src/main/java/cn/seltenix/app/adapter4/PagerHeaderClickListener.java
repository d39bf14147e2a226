/*
 * Set on each cover card, it makes the card clickable but a tap has no effect.
 */
package cn.seltenix.app.adapter4;

import android.view.View;

class PagerHeaderClickListener implements View.OnClickListener {
    final CoverPagerAdapter pager;

    PagerHeaderClickListener(CoverPagerAdapter pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View v) {
        // 点击暂不处理
    }
}
