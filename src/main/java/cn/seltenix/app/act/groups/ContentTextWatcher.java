package cn.seltenix.app.act.groups;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text of a new post: keeps the "count/maxLength" counter in step with the text.
 */
class ContentTextWatcher implements TextWatcher {
    final GroupsPostAddActivity activity;

    ContentTextWatcher(GroupsPostAddActivity activity) {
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
        activity.limitTipView.setText((s == null ? 0 : s.length()) + "/" + activity.maxLength);
    }
}
