package cn.seltenix.app.act.user;

import android.graphics.drawable.Drawable;
import android.view.inputmethod.EditorInfo;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.widget.CustomEditText;

/**
 * Same toggle as the new-password screen: a plain-text or hidden-password field switches to a
 * visible password, and any other type switches to a hidden password.
 */
class SetPwdVisibilityToggle implements CustomEditText.RightIconClickListener {
 private final SetPwdActivity activity;

 SetPwdVisibilityToggle(SetPwdActivity activity) {
  this.activity = activity;
 }

 @Override
 public boolean onRightIconClick(CustomEditText text) {
  int inputType = text.getInputType();
  Drawable drawable;
  if(inputType != EditorInfo.TYPE_CLASS_TEXT && inputType != EditorInfo.TYPE_TEXT_VARIATION_PASSWORD + EditorInfo.TYPE_CLASS_TEXT) {
   drawable = DeviceUtils.getDrawable(R.mipmap.ic_login_pwd_open);
   inputType = EditorInfo.TYPE_TEXT_VARIATION_PASSWORD + EditorInfo.TYPE_CLASS_TEXT;
  } else {
   inputType = EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD + EditorInfo.TYPE_CLASS_TEXT;
   drawable = DeviceUtils.getDrawable(R.mipmap.ic_login_pwd_close);
  }

  text.setRightIocnDrawable(drawable);
  text.setInputType(inputType);
  // Setting the input type can move the cursor, so it is placed back at the end.
  text.setSelection(text.getText().toString().length());
  return false;
 }
}
