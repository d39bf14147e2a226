/*
 * Shows the delete button of a long-pressed history tag and stores it in emptyView. The previously
 * stored button is hidden first, so one shows at a time.
 */
package cn.seltenix.app.widget;

import android.view.View;
import android.widget.FrameLayout;

/**
 * 长按出现删除键
 */
class TagLongClickListener implements View.OnLongClickListener {
    final HistoryFlexboxLayout layout;

    TagLongClickListener(HistoryFlexboxLayout historyFlexboxLayout) {
        this.layout = historyFlexboxLayout;
    }

    @Override
    public boolean onLongClick(View view) {
        if (!this.layout.showDeleteButton) {
            // The long press is consumed even when delete buttons are turned off.
            return true;
        }
        FrameLayout frameLayout = (FrameLayout) view;
        if (this.layout.emptyView != null) {
            this.layout.emptyView.setVisibility(View.GONE);
            this.layout.flexboxLayout.removeView(this.layout.emptyView);
        }
        // Child 1 of the tag frame must be the delete button.
        frameLayout.getChildAt(1).setVisibility(View.VISIBLE);
        this.layout.emptyView = frameLayout.getChildAt(1);
        return true;
    }
}
