/*
 * Opens the account-binding screen that matches the holder activity's registerType:
 * BindEmailActivity when it is 1, and BindPhoneActivity for any other value.
 */
package cn.seltenix.app.act.user;

import android.content.Intent;

class BindTypeRedirectRunnable implements Runnable {
 private final BindTipRunnable holder;

  BindTypeRedirectRunnable(BindTipRunnable holder) {
   this.holder = holder;
  }

  @Override
  public void run() {
   Intent intent;
   if(this.holder.activity.registerType == 1) {
    intent = new Intent(this.holder.activity, BindEmailActivity.class);
    this.holder.activity.startActivity(intent);
   } else {
    intent = new Intent(this.holder.activity, BindPhoneActivity.class);
    this.holder.activity.startActivity(intent);
   }

  }
}
