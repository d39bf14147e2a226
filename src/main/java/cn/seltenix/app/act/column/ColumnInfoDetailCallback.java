/*
 * Passes the outcome of a RequestHelper request back to ColumnInfoDetailActivity: a failure closes
 * that screen, and a success hands the returned text to loadContent.
 */
package cn.seltenix.app.act.column;

import cn.seltenix.app.utils.callbacks.RequestHelper;

class ColumnInfoDetailCallback implements RequestHelper.ResultCallback {
   final ColumnInfoDetailActivity activity;

   ColumnInfoDetailCallback(ColumnInfoDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onFail() {
      this.activity.finish();
   }

   @Override
   public void onSuccess(String content) {
      this.activity.loadContent(content);
   }
}
