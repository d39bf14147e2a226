/*
 * Starts LoginActivity, then finishes the given SetNewPwdActivity so that it leaves the back
 * stack.
 */
package cn.seltenix.app.act.user;

import cn.seltenix.app.utils.ActivityLauncher;

class RedirectToLoginRunnable implements Runnable {
 private final SetNewPwdActivity activity;
  RedirectToLoginRunnable(SetNewPwdActivity activity) {
   this.activity = activity;
  }

  @Override
  public void run() {
   ActivityLauncher.start(LoginActivity.class);
   this.activity.finish();
  }
}
