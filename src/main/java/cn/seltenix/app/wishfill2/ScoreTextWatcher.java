/*
 * Forwards each finished edit of the field it watches to the owning fragment's updateSubmitState;
 * the other two callbacks do nothing.
 */
package cn.seltenix.app.wishfill2;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-evaluates the submit button whenever the exam score or rank input changes.
 */
class ScoreTextWatcher implements TextWatcher {

    final WishFillSchoolExamEditFragment fragment;

    ScoreTextWatcher(WishFillSchoolExamEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Called after the change is applied, so the fragment sees the new text.
        this.fragment.updateSubmitState();
    }
}
