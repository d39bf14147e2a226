/*
 * Touch handler that shows the activity's emojiHelper, when one is set, on every touch, and
 * returns false so that the touched view still handles the event itself.
 */
package cn.seltenix.app.act.column;

import android.view.MotionEvent;
import android.view.View;

class ColumnInfoDetailTouchListener implements View.OnTouchListener {
   final ColumnInfoDetailActivity activity;

   ColumnInfoDetailTouchListener(ColumnInfoDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      if(this.activity.emojiHelper != null) {
         this.activity.emojiHelper.show();
      }

      return false;
   }
}
