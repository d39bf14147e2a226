package cn.seltenix.app.act.column;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Reply input of the column detail: send is enabled only while the trimmed text is not empty.
 */
class ReplyTextWatcher implements TextWatcher {
    final ColumnDetailActivity activity;

    ReplyTextWatcher(ColumnDetailActivity activity) {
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
        activity.sendBtn.setEnabled(s != null && s.toString().trim().length() > 0);
    }
}
