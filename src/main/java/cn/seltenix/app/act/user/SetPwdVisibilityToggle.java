package cn.seltenix.app.act.user;

import android.graphics.drawable.Drawable;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.widget.CustomEditText;

/**
 * Same toggle as the new-password screen: a field at 1 or 129 switches to 145, and any other type
 * switches to 129.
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
  if(inputType != 1 && inputType != 129) {
   drawable = DeviceUtils.getDrawable(R.mipmap.ic_login_pwd_open);
   inputType = 129;
  } else {
   inputType = 145;
   drawable = DeviceUtils.getDrawable(R.mipmap.ic_login_pwd_close);
  }

  text.setRightIocnDrawable(drawable);
  text.setInputType(inputType);
  // Setting the input type can move the cursor, so it is placed back at the end.
  text.setSelection(text.getText().toString().length());
  return false;
 }
}
