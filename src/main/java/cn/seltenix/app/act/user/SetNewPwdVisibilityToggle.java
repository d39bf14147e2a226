package cn.seltenix.app.act.user;

import android.graphics.drawable.Drawable;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.widget.CustomEditText;

/**
 * Toggles password visibility. A field at input type 1 or 129 goes to 145 with the close icon, and
 * any other type goes to 129 with the open icon.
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
   if (inputType != 1 && inputType != 129) {
    drawable = DeviceUtils.getDrawable(R.mipmap.ic_login_pwd_open);
    inputType = 129;
   } else {
    inputType = 145;
    drawable = DeviceUtils.getDrawable(R.mipmap.ic_login_pwd_close);
   }

   text.setRightIocnDrawable(drawable);
   text.setInputType(inputType);
   // Changing the input type can move the cursor, so it is put back at the end of the text.
   text.setSelection(text.getText().toString().length());
   return false;
  }
}
