/*
 * Checks the laid-out line count of the activity's remark text and either shortens it to two lines
 * ending in an ellipsis with the "more" view shown, or hides that view.
 */
package cn.seltenix.app.act.column;

import android.text.TextUtils;
import android.view.View;

class ColumnDetailEllipsizeRunnable implements Runnable {
   final ColumnDetailActivity activity;

   ColumnDetailEllipsizeRunnable(ColumnDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      // loadingFlag is set once the text has been shortened, so any later run leaves the shortened
      // remark as it is.
      if(this.activity.loadingFlag) {
         return;
      }

      // Example: a remark laid out on 3 lines becomes 2 lines with a trailing ellipsis; a remark
      // of 1 or 2 lines only hides the more view.
      if(this.activity.remarkText.getLineCount() > 2) {
         this.activity.remarkMoreText.setVisibility(View.VISIBLE);
         this.activity.remarkText.setMaxLines(2);
         this.activity.remarkText.setEllipsize(TextUtils.TruncateAt.END);
         this.activity.loadingFlag = true;
      } else {
         this.activity.remarkMoreText.setVisibility(View.GONE);
      }
   }
}
