/*
 * Click handler that asks ColumnDetailActivity to open its groups list, whichever view was
 * clicked.
 */
package cn.seltenix.app.act.column;

import android.view.View;

class ColumnDetailClickListener implements View.OnClickListener {
   final ColumnDetailActivity activity;

   ColumnDetailClickListener(ColumnDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.openGroupsList();
   }
}
