/*
 * Keyboard listener for the ID number keyboard that takes no action on confirm or on close.
 */
package cn.seltenix.app.act.user;

import android.widget.TextView;

import cn.seltenix.app.keyboard.KeyboardView;

class ForgetPwdNoopCallback implements KeyboardView.KeyboardListener {
 private final IdNumClickListener outer;

  ForgetPwdNoopCallback(IdNumClickListener outer) {
   this.outer = outer;
  }

  @Override
  public void onConfirm(TextView textView) {
  }

  @Override
  public void onClose(TextView textView) {
  }
}
