/*
 * On submit, reads the three selected ids, saves target and prof, then passes all three to the
 * listener. With no listener set, nothing is read or saved.
 */
package cn.seltenix.app.utils.filter;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    private final FilterPanel panel;

    SubmitClickListener(FilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        if (panel.submitListener != null) {
            Integer targetId = panel.getTargetId();
            Integer profId = panel.getProfId();
            Integer budgetId = panel.getBudgetId();

            panel.saveSelection(targetId, profId);
            panel.submitListener.onSubmit(targetId, profId, budgetId);
        }
    }
}
