/*
 * Reacts to edits in the search box: non-empty text shows the clear icon, while empty text hides
 * it and resets the results.
 */
package cn.seltenix.app.act.wishfill;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

    final WishFillSearchSchoolActivity activity;

    SearchTextWatcher(WishFillSearchSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming makes whitespace-only input count as empty; for example, "  " hides the icon
        // and resets.
        String text = s.toString().trim();
        if (text != null && text.length() != 0) {
            activity.closeImg.setVisibility(View.VISIBLE);
            return;
        }
        this.activity.closeImg.setVisibility(View.GONE);
        // On empty input the view switches to state 4 and a search with an empty string runs.
        this.activity.setViewState(4);
        this.activity.searchSchools("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
