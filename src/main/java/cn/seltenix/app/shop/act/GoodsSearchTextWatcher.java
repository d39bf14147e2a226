/*
 * Keeps GoodsSearchActivity's keyword in step with the search box and shows its clear button only
 * while the trimmed text is non-empty.
 */
package cn.seltenix.app.shop.act;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class GoodsSearchTextWatcher implements TextWatcher {
    final GoodsSearchActivity activity;

    GoodsSearchTextWatcher(GoodsSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit. The keyword is stored trimmed, so input of only spaces becomes ""
        // and hides the clear button.
        activity.keyword = s.toString().trim();
        if (activity.keyword == null || activity.keyword.length() == 0) {
            activity.clearButton.setVisibility(View.GONE);
        } else {
            activity.clearButton.setVisibility(View.VISIBLE);
        }
    }
}
