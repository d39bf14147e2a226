/*
 * Makes the panel's reset button uncheck every option in the list the grid is showing.
 */
package cn.seltenix.app.utils.filter;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
    private final FilterPanel panel;

    ResetClickListener(FilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.clearSelection();
    }
}
