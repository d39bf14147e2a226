package cn.seltenix.app.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
  final SearchLayout layout;

  SearchTextWatcher(SearchLayout layout) {
    this.layout = layout;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  /**
   * Whitespace-only text counts as empty: the clear icon is hidden and onCancel is sent on every
   * such edit.
   */
  @Override
  public void afterTextChanged(Editable s) {

    if (TextUtils.isEmpty(s.toString().trim())) {
      layout.closeImage.setVisibility(View.GONE);
      if (layout.listener != null) {
        layout.listener.onCancel();
      }
    } else {
      layout.closeImage.setVisibility(View.VISIBLE);
    }
  }
}
