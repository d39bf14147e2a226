/*
 * Click handler that makes the given field focusable again and focuses it. It then opens the
 * custom keyboard with the field's current text and a callback for confirm and close.
 */
package cn.seltenix.app.act.user;

import android.view.View;
import android.widget.EditText;

import cn.seltenix.app.keyboard.KeyboardView;
import cn.seltenix.app.utils.DeviceUtils;

class BindIDNumSearchClick implements View.OnClickListener {
    final BindIDNumActivity activity;
    final EditText editText;
    BindIDNumSearchClick(BindIDNumActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }
    @Override
    public void onClick(View v) {
        // Focusability must be restored before requestFocus, because a non-focusable view, as the
        // focus listener leaves it for ID type 1, ignores the request.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        String name = editText.getText().toString();
        KeyboardView.getInstance().createView(DeviceUtils.getActivity(), 2, 1, name, editText, new BindIDNumVerifyCallback(this));
    }
}
