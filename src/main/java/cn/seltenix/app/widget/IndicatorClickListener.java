/*
 * Marks the clicked item view as selected in the IndicatorView first. Then, if a listener is set,
 * it reports the IndicatorItem stored as that view's tag.
 */
package cn.seltenix.app.widget;

import android.view.View;

// 点击列表
class IndicatorClickListener implements View.OnClickListener {
    final IndicatorView indicator;

    IndicatorClickListener(IndicatorView indicatorView) {
        this.indicator = indicatorView;
    }

    @Override
    public void onClick(View view) {
        this.indicator.selectItem(view);
        if (this.indicator.clickListener != null) {
            this.indicator.clickListener.onItemClick((IndicatorView.IndicatorItem) view.getTag());
        }
    }
}
