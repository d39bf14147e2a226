/*
 * Reacts to focus changes on the ID number field, and ID type 1 is handled differently from the
 * other types. For type 1 it only switches whether the given field can take focus: it is made
 * focusable on gaining focus and locked again on losing it. For any other type, leaving the field
 * starts the activity's old-user lookup, but only when the trimmed number passes validation for
 * that type.
 */
package cn.seltenix.app.act.user;

import android.view.View;
import android.widget.EditText;

import cn.seltenix.app.utils.ValidationUtils;

class BindIDNumFocusListener implements View.OnFocusChangeListener {
    final BindIDNumActivity activity;
    final EditText editText;
    BindIDNumFocusListener(BindIDNumActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // LostFocus
            if (activity.idType == 1) {
                editText.setFocusable(false);
                editText.setFocusableInTouchMode(false);
            } else {
                // The number is read from the activity's idNumEdit, not from the editText this
                // listener was built with.
                String id_num = activity.idNumEdit.getText().toString().trim();
                if (ValidationUtils.isValidCertNumber(activity.idType, id_num)) {
                    activity.queryOldUser();
                }
            }
        } else {
            // GotFocus
            if (activity.idType == 1) {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
            }
        }
    }
}
