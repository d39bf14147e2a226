/*
 * Runs the activity's doSearch when the keyboard's search action fires and reports the event as
 * handled; any other action returns false and is left to default handling.
 */
package cn.seltenix.app.act.column;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ColumnSearchEditorActionListener implements TextView.OnEditorActionListener {
   final ColumnSearchActivity activity;

   ColumnSearchEditorActionListener(ColumnSearchActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      if(actionId != EditorInfo.IME_ACTION_SEARCH) {
         return false;
      } else {
         this.activity.doSearch();
         return true;
      }
   }
}
