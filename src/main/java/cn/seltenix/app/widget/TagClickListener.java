/*
 * Handles a tap on a history tag, which must be a FrameLayout whose first child is a TextView
 * carrying the keyword as a String tag. Any open delete button is hidden before the keyword goes
 * to onItemClick.
 */
package cn.seltenix.app.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

// 点击tag
class TagClickListener implements View.OnClickListener {
    final HistoryFlexboxLayout layout;

    TagClickListener(HistoryFlexboxLayout historyFlexboxLayout) {
        this.layout = historyFlexboxLayout;
    }

    @Override
    public void onClick(View view) {
        TextView textView = (TextView) ((FrameLayout) view).getChildAt(0);
        if (this.layout.emptyView != null) {
            this.layout.emptyView.setVisibility(View.GONE);
        }
        if (this.layout.listener != null) {
            this.layout.listener.onItemClick((String) textView.getTag());
        }
    }
}
