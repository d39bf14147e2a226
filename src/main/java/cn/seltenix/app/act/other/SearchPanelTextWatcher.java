/*
 * Watches the SearchActivity search field. Only afterTextChanged does work: it hides the tip, then
 * uses the trimmed text to choose between showing the clear icon and bringing back the history and
 * hot panels.
 */
package cn.seltenix.app.act.other;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchPanelTextWatcher implements TextWatcher {
    final SearchActivity activity;

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    SearchPanelTextWatcher(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        this.activity.tipText.setVisibility(View.GONE);
        String input = editable.toString().trim();
        // Input is trimmed first, so text of only spaces counts as empty: it hides the clear icon
        // and shows both panels again.
        if (input == null || input.length() == 0) {
            this.activity.closeImg.setVisibility(View.GONE);
            this.activity.showHistoryPanel(true);
            this.activity.showHotPanel(true);
            return;
        }
        // Any non-blank text shows the clear icon but leaves the history and hot panels as they
        // are.
        this.activity.closeImg.setVisibility(View.VISIBLE);
    }
}
