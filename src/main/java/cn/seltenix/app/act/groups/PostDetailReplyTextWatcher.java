package cn.seltenix.app.act.groups;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Reply input of the post detail: send is enabled only while the trimmed text is not empty.
 */
class PostDetailReplyTextWatcher implements TextWatcher {
    final GroupsPostDetailActivity activity;

    PostDetailReplyTextWatcher(GroupsPostDetailActivity activity) {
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
        activity.sendButton.setEnabled(s != null && s.toString().trim().length() > 0);
    }
}
