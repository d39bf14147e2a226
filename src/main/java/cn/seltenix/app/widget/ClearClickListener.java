/*
 * Click handler for a SearchLayout's clear control: it empties the search input, then calls
 * onCancel on the layout's listener when one is set.
 */
package cn.seltenix.app.widget;

import android.view.View;

class ClearClickListener implements View.OnClickListener {

    final SearchLayout layout;

    ClearClickListener(SearchLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // Text watchers on the input fire before onCancel.
        layout.searchInput.setText("");
        if (layout.listener != null) {
            layout.listener.onCancel();
        }
    }
}
