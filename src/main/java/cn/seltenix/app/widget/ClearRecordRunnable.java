/*
 * Clears a HistoryRecordLayout: removes its tag views and hides the whole layout with GONE. It
 * deletes the stored search history of the layout's type through SearchHistoryDb, then calls
 * onClear if a listener is set.
 */
package cn.seltenix.app.widget;

import android.view.View;

import cn.seltenix.app.db.SearchHistoryDb;

// 清空历史记录
class ClearRecordRunnable implements Runnable {
    final ClearRecordClickListener listener;

    ClearRecordRunnable(ClearRecordClickListener clearRecordClickListener) {
        this.listener = clearRecordClickListener;
    }

    @Override
    public void run() {
        this.listener.layout.flexBoxLayout.removeAllViews();
        this.listener.layout.setVisibility(View.GONE);
        SearchHistoryDb.clearHistoryByType(this.listener.layout.type);
        if (this.listener.layout.listener != null) {
            this.listener.layout.listener.onClear();
        }
    }
}
