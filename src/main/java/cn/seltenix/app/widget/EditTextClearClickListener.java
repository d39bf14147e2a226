/*
 * Clears the text of the inner editText of a YXUserEditText whenever the view this listener is
 * attached to is clicked.
 */
package cn.seltenix.app.widget;

import android.view.View;

class EditTextClearClickListener implements View.OnClickListener {

    final YXUserEditText editText;

    EditTextClearClickListener(YXUserEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        editText.editText.setText("");
    }
}
