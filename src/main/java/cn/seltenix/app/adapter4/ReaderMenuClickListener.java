/*
 * Forwards a click to the reading adapter's listener as onPageReady, and ignores it when no
 * listener is set.
 */
package cn.seltenix.app.adapter4;

import android.view.View;

class ReaderMenuClickListener implements View.OnClickListener {
    final EbookReadPageAdapter reader;

    ReaderMenuClickListener(EbookReadPageAdapter reader) {
        this.reader = reader;
    }

    @Override
    public void onClick(View view) {
        if (reader.listener != null) {
            reader.listener.onPageReady();
        }
    }
}
