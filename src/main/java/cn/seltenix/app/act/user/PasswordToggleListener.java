/*
 * Handles taps on the right-hand icon of a password field in RegIDNumActivity. Each tap switches
 * the field between hidden and visible password input and swaps the eye icon to match.
 */
package cn.seltenix.app.act.user;

import android.graphics.drawable.Drawable;
import android.view.inputmethod.EditorInfo;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.widget.CustomEditText;

class PasswordToggleListener implements CustomEditText.RightIconClickListener {
    final RegIDNumActivity activity;

    PasswordToggleListener(RegIDNumActivity regIDNumActivity) {
        this.activity = regIDNumActivity;
    }

    @Override
    public boolean onRightIconClick(CustomEditText editText) {
        int inputType = editText.getInputType();
        Drawable drawable;
        // Plain text and hidden password both count as hidden, so they switch to visible-password
        // input with the closed-eye icon. Any other type, including visible password, switches
        // back to hidden input with the open-eye icon.
        if(inputType == EditorInfo.TYPE_CLASS_TEXT || inputType == EditorInfo.TYPE_TEXT_VARIATION_PASSWORD + EditorInfo.TYPE_CLASS_TEXT) {
            drawable = DeviceUtils.getDrawable(R.mipmap.ic_login_pwd_close);
            inputType = EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD + EditorInfo.TYPE_CLASS_TEXT;
        } else {
            drawable = DeviceUtils.getDrawable(R.mipmap.ic_login_pwd_open);
            inputType = EditorInfo.TYPE_TEXT_VARIATION_PASSWORD + EditorInfo.TYPE_CLASS_TEXT;
        }
        editText.setRightIocnDrawable(drawable);
        editText.setInputType(inputType);
        // Puts the cursor back after the last character once the input type has been changed.
        editText.setSelection(editText.getText().toString().length());
        return false;
    }
}
