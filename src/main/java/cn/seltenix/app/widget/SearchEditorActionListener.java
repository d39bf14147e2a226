/*
 * Handles the keyboard's search action for SearchLayout. It hides the soft keyboard, and if a
 * listener is set and the input is non-empty, it records an analytics search event and passes the
 * text to the listener.
 */
package cn.seltenix.app.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cn.seltenix.app.utils.ViewTextUtils;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
  final SearchLayout layout;

  SearchEditorActionListener(SearchLayout layout) {
    this.layout = layout;
  }

  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      InputMethodManager imm = (InputMethodManager) layout.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      // The keyboard is hidden even when no listener is set or the text is empty.
      imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      if (layout.listener != null) {
        String text = layout.searchInput.getText().toString();
        if (!ViewTextUtils.isCharSequenceEmpty(text)) {
          AnalyticsHelper.trackSearch("app_search_onclick", "", text);
          layout.listener.onTextChanged(text);
        }
      }
      // Only the search action is consumed; any other action returns false and falls through to
      // default handling.
      return true;
    }
    return false;
  }
}
