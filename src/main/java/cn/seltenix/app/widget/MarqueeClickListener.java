/*
 * Passes a click on a notice to the MarqueeView's item listener, along with the marquee's current
 * position. The clicked view must be a TextView because it is cast to one.
 */
package cn.seltenix.app.widget;

import android.view.View;
import android.widget.TextView;

/**
 * 点击事件
 */
class MarqueeClickListener implements View.OnClickListener {
    final MarqueeView marquee;
    MarqueeClickListener(MarqueeView marqueeView) {
        this.marquee = marqueeView;
    }

    @Override
    public void onClick(View view) {
        if (this.marquee.itemClickListener != null) {
            this.marquee.itemClickListener.onItemClick(this.marquee.getPosition(), (TextView) view);
        }
    }
}
