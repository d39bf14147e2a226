/*
 * Watches the Chinese score field. The before and on hooks stay empty; afterTextChanged hands the
 * decision to updateSubmitEnabled.
 */
package cn.seltenix.app.act.wishfill;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-evaluates the submit button whenever the Chinese score input changes.
 */
class ChineseScoreTextWatcher implements TextWatcher {

    final WishFillInfoActivity activity;

    ChineseScoreTextWatcher(WishFillInfoActivity activity) {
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
        // Runs once the edit is applied, so updateSubmitEnabled reads the field's new value.
        this.activity.updateSubmitEnabled();
    }
}
