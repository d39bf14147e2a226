/*
 * Toggles a password field between hidden and visible when its right icon is tapped. It sets the
 * matching icon and input type, then puts the cursor back at the end.
 */
package cn.seltenix.app.act.user;

import android.graphics.drawable.Drawable;
import android.view.inputmethod.EditorInfo;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.widget.CustomEditText;

/**
 * Right icon click handler toggling password visibility
 */
class PwdVisibilityToggle implements CustomEditText.RightIconClickListener {
    final LoginActivity activity;

    PwdVisibilityToggle(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onRightIconClick(CustomEditText editText) {
        int inputType = editText.getInputType();

        Drawable drawable;
        // Plain or hidden becomes visible; anything else becomes hidden.
        if (inputType == EditorInfo.TYPE_CLASS_TEXT || inputType == EditorInfo.TYPE_TEXT_VARIATION_PASSWORD + EditorInfo.TYPE_CLASS_TEXT) {
            // Android's text class is 0x01 and its password variation is 0x80, so a hidden field
            // is 0x81 and becomes 0x91 with the 0x90 visible-password variation. Any other type
            // goes back to 0x81.
            inputType = EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD + EditorInfo.TYPE_CLASS_TEXT;
            drawable = DeviceUtils.getDrawable(R.mipmap.ic_login_pwd_close);
        } else {
            inputType = EditorInfo.TYPE_TEXT_VARIATION_PASSWORD + EditorInfo.TYPE_CLASS_TEXT;
            drawable = DeviceUtils.getDrawable(R.mipmap.ic_login_pwd_open);
        }

        editText.setRightIocnDrawable(drawable);
        editText.setInputType(inputType);
        // Changing the input type can move the cursor, so it is placed after the last character
        // again.
        editText.setSelection(editText.getText().toString().length());
        return false;
    }
}
