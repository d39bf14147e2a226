/*
 * Touch handler that shows the activity's inputLimiter, when one is set, on every touch, and
 * returns false so that the touched view still handles the event itself.
 */
package cn.seltenix.app.act.column;

import android.view.MotionEvent;
import android.view.View;

class ColumnDetailTouchListener implements View.OnTouchListener {
   final ColumnDetailActivity activity;

   ColumnDetailTouchListener(ColumnDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      if(this.activity.inputLimiter != null) {
         this.activity.inputLimiter.show();
      }

      return false;
   }
}
