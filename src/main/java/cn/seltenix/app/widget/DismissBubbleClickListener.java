/*
 * Hides the delete button a long press revealed, which HistoryFlexboxLayout keeps in emptyView;
 * with none stored the click does nothing.
 */
package cn.seltenix.app.widget;

import android.view.View;

/**
 * 点击去掉tip
 */
class DismissBubbleClickListener implements View.OnClickListener {
    final HistoryFlexboxLayout layout;

    DismissBubbleClickListener(HistoryFlexboxLayout historyFlexboxLayout) {
        this.layout = historyFlexboxLayout;
    }

    @Override
    public void onClick(View view) {
        if (this.layout.emptyView != null) {
            this.layout.emptyView.setVisibility(View.GONE);
        }
    }
}
