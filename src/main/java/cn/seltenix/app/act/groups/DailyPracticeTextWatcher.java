/*
 * Updates the character counter of GroupsDailyPracticeActivity after every edit; only
 * afterTextChanged does any work.
 */
package cn.seltenix.app.act.groups;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Content of the daily drawing: keeps the "count/maxLength" counter in step with the text.
 */
class DailyPracticeTextWatcher implements TextWatcher {
    final GroupsDailyPracticeActivity activity;

    DailyPracticeTextWatcher(GroupsDailyPracticeActivity activity) {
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
        // A null Editable counts as 0 and spaces count too, so 12 characters with maxLength 200
        // give "12/200".
        activity.limitTipView.setText((s == null ? 0 : s.length()) + "/" + activity.maxLength);
    }
}
