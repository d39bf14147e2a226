package cn.seltenix.app.act.user;

import android.graphics.drawable.Drawable;
import android.view.inputmethod.EditorInfo;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.widget.CustomEditText;

/**
 * Toggles password visibility. A plain-text or hidden-password field becomes a visible password
 * with the close icon, and any other type becomes a hidden password with the open icon.
 */
class SetNewPwdVisibilityToggle implements CustomEditText.RightIconClickListener {
 private final SetNewPwdActivity activity;

  SetNewPwdVisibilityToggle(SetNewPwdActivity activity) {
   this.activity = activity;
  }

  @Override
  public boolean onRightIconClick(CustomEditText text) {
   int inputType = text.getInputType();
   Drawable drawable;
   if (inputType != EditorInfo.TYPE_CLASS_TEXT && inputType != EditorInfo.TYPE_TEXT_VARIATION_PASSWORD + EditorInfo.TYPE_CLASS_TEXT) {
    drawable = DeviceUtils.getDrawable(R.mipmap.ic_login_pwd_open);
    inputType = EditorInfo.TYPE_TEXT_VARIATION_PASSWORD + EditorInfo.TYPE_CLASS_TEXT;
   } else {
    inputType = EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD + EditorInfo.TYPE_CLASS_TEXT;
    drawable = DeviceUtils.getDrawable(R.mipmap.ic_login_pwd_close);
   }

   text.setRightIocnDrawable(drawable);
   text.setInputType(inputType);
   // Changing the input type can move the cursor, so it is put back at the end of the text.
   text.setSelection(text.getText().toString().length());
   return false;
  }
}
