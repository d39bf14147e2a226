/*
 * Reacts to every edit of the search box: it hides the tip, shows the clear icon while trimmed
 * text is present, and shows the history panel once the box becomes blank.
 */
package cn.seltenix.app.act.column;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ColumnSearchTextWatcher implements TextWatcher {
   final ColumnSearchActivity activity;

   ColumnSearchTextWatcher(ColumnSearchActivity activity) {
      this.activity = activity;
   }

   @Override
   public void afterTextChanged(Editable editable) {
      this.activity.tipView.setVisibility(View.GONE);
      String text = editable.toString().trim();
      if(text != null && text.length() != 0) {
         this.activity.closeImg.setVisibility(View.VISIBLE);
      } else {
         this.activity.closeImg.setVisibility(View.GONE);
         this.activity.showHistory(true);
         // Marking the keyword as changed lets the next doSearch run even when the same keyword is
         // typed again.
         this.activity.keywordChanged = true;
      }
   }

   @Override
   public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence sequence, int start, int before, int count) {
   }
}
