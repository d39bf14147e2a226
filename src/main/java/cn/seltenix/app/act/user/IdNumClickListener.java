/*
 * Click handler for the ID number field. It opens the shared KeyboardView on the current activity,
 * seeded with the field's current text and bound to that field, with ForgetPwdNoopCallback as its
 * listener.
 */
package cn.seltenix.app.act.user;

import android.view.View;
import android.widget.EditText;

import cn.seltenix.app.keyboard.KeyboardView;
import cn.seltenix.app.utils.DeviceUtils;

class IdNumClickListener implements View.OnClickListener {
 private final ForgetPwdActivity activity;
 private final EditText text;

  IdNumClickListener(ForgetPwdActivity activity, EditText text) {
   this.activity = activity;
   this.text = text;
  }

  @Override
  public void onClick(View view) {
   String idNum = this.text.getText().toString();
   KeyboardView keyboard = KeyboardView.getInstance();
   keyboard.createView(DeviceUtils.getActivity(), 2,
     1, idNum, this.text,
     new ForgetPwdNoopCallback(this));
  }
}
