package cn.seltenix.app.widget;

import android.view.View;

/**
 * Tap on the clear button: empties the field.
 */
class ClearTextClickListener implements View.OnClickListener {
    final YXUserEditText owner;

    ClearTextClickListener(YXUserEditText owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.editText != null) {
            owner.editText.setText("");
        }
    }
}
