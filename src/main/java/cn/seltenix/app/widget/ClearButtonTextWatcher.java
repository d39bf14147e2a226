package cn.seltenix.app.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button while the field has text and hides it when the field is empty.
 */
class ClearButtonTextWatcher implements TextWatcher {
    final YXUserEditText owner;
    final View clearButton;

    ClearButtonTextWatcher(YXUserEditText owner, View clearButton) {
        this.owner = owner;
        this.clearButton = clearButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        clearButton.setVisibility(s == null || s.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
