package cn.seltenix.app.act.user;

import android.graphics.drawable.Drawable;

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
        // These are Android InputType values: 1 is plain text, 129 is text with the password
        // variation (1 | 128), 145 is text with the visible-password variation (1 | 0x90). Plain
        // or hidden becomes visible; anything else becomes hidden.
        if (inputType == 1 || inputType == 129) {
            inputType = 145;
            drawable = DeviceUtils.getDrawable(R.mipmap.ic_login_pwd_close);
        } else {
            inputType = 129;
            drawable = DeviceUtils.getDrawable(R.mipmap.ic_login_pwd_open);
        }

        editText.setRightIocnDrawable(drawable);
        editText.setInputType(inputType);
        // Moves the cursor back to the end after the input type change.
        editText.setSelection(editText.getText().toString().length());
        return false;
    }
}
