package cn.seltenix.app.act.column;

import android.view.KeyEvent;
import android.widget.TextView;

class ColumnSearchEditorActionListener implements TextView.OnEditorActionListener {
   final ColumnSearchActivity activity;

   ColumnSearchEditorActionListener(ColumnSearchActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      // 3: IME search action
      if(actionId != 3) {
         return false;
      } else {
         // Returning true marks the search action as handled. Other actions return false and keep
         // their default handling.
         this.activity.doSearch();
         return true;
      }
   }
}
