/*
 * Calls loginWithPassword again with the activity's userName and password, read when the runnable
 * runs.
 */
package cn.seltenix.app.act.user;

class SetPwdRetryRunnable implements Runnable {
 private final SetPwdActivity activity;

 SetPwdRetryRunnable(SetPwdActivity activity) {
  this.activity = activity;
 }

 @Override
 public void run() {
  this.activity.loginWithPassword(this.activity.userName, this.activity.password);
 }
}
