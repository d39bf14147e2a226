/*
 * A deferred action that starts LoginActivity through ActivityLauncher when run, without passing
 * any data from ColumnDetailActivity.
 */
package cn.seltenix.app.act.column;

import cn.seltenix.app.act.user.LoginActivity;
import cn.seltenix.app.utils.ActivityLauncher;

class ColumnDetailLoginRunnable implements Runnable {
   final ColumnDetailActivity activity;

   ColumnDetailLoginRunnable(ColumnDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      ActivityLauncher.startActivity(LoginActivity.class);
   }
}
