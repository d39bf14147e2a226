/*
 * Click handler that passes the current text of a SearchLayout's search input to its listener's
 * onSearch, and does nothing when no listener is set.
 */
package cn.seltenix.app.widget;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

    final SearchLayout layout;

    SearchClickListener(SearchLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.listener != null) {
            layout.listener.onSearch(layout.searchInput.getText().toString());
        }
    }
}
