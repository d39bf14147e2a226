/*
 * On click, makes the given EditText focusable and gives it focus. It then opens the custom
 * KeyboardView on the current activity, seeded with the field's text and with
 * EmptyTextViewCallback as the listener.
 */
package cn.seltenix.app.act.user;

import android.view.View;
import android.widget.EditText;

import cn.seltenix.app.keyboard.KeyboardView;
import cn.seltenix.app.utils.DeviceUtils;

    class ValidateClickListener implements View.OnClickListener {

        final RegIDNumActivity activity;
        final EditText editText;

        ValidateClickListener(RegIDNumActivity regIDNumActivity, EditText editText2) {
            this.activity = regIDNumActivity;
            this.editText = editText2;
        }

        @Override
        public void onClick(View v) {
            // Focusability is turned on before requestFocus, because a view that is not focusable
            // does not take focus.
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            String currentText = editText.getText().toString();
            KeyboardView.getInstance().createView(DeviceUtils.getActivity(), 2, 1, currentText, editText, new EmptyTextViewCallback(this));
        }
    }
