/*
 * Empties a HistoryFlexboxLayout: removes every tag view and hides the history area with
 * INVISIBLE, so it keeps its space. It clears the itemViews and keywords lists to match, then
 * calls onClearClick if a listener is set.
 */
package cn.seltenix.app.widget;

import android.view.View;

// 清空历史
class ClearAllRunnable implements Runnable {
    final ClearAllClickListener listener;

    ClearAllRunnable(ClearAllClickListener clearAllClickListener) {
        this.listener = clearAllClickListener;
    }

    @Override
    public void run() {
        this.listener.layout.flexboxLayout.removeAllViews();
       this.listener. layout.historyRoot.setVisibility(View.INVISIBLE);
        this.listener.layout.itemViews.clear();
        this.listener.layout.keywords.clear();
        if (this.listener.layout.listener != null) {
            this.listener.layout.listener.onClearClick();
        }
    }
}
