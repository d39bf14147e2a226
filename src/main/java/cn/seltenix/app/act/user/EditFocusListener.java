/*
 * Watches focus on RegIDNumActivity's document number field. Losing focus runs
 * validateIdNum(false). For document type 1 it also makes the field focusable only while it holds
 * focus.
 */
package cn.seltenix.app.act.user;

import android.view.View;
import android.widget.EditText;

class EditFocusListener implements View.OnFocusChangeListener {

	final RegIDNumActivity activity;
	final EditText editText;


	EditFocusListener(
			RegIDNumActivity activity, EditText editText) {

		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			// Validation runs on every focus loss, whatever the document type.
			activity.validateIdNum(false);
		}

		// For types other than 1, the field's focusability is left as it is.
		if (activity.idType != 1) {
			return;
		}

		if (!hasFocus) {
			editText.setFocusable(false);
			editText.setFocusableInTouchMode(false);
		} else {
			editText.setFocusable(true);
			editText.setFocusableInTouchMode(true);
		}
	}

}
