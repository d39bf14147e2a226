/*
 * Closes any delete button currently stored in the layout's emptyView by setting it GONE; when
 * emptyView is null, nothing changes.
 */
package cn.seltenix.app.widget;

import android.view.View;

/**
 * 去掉tip
 */
class DismissTipClickListener implements View.OnClickListener {
    final HistoryFlexboxLayout layout;

    DismissTipClickListener(HistoryFlexboxLayout historyFlexboxLayout) {
        this.layout = historyFlexboxLayout;
    }

    @Override
    public void onClick(View view) {
        if (this.layout.emptyView != null) {
            this.layout.emptyView.setVisibility(View.GONE);
        }
    }
}
