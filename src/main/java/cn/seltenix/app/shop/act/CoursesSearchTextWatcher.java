/*
 * Keeps CoursesSearchActivity's keyword field in step with the search box on every edit, and shows
 * the clear button only while the trimmed text is non-empty; it never starts a search itself.
 */
package cn.seltenix.app.shop.act;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 公开课搜索输入框
 */
class CoursesSearchTextWatcher implements TextWatcher {

    final CoursesSearchActivity activity;

    CoursesSearchTextWatcher(CoursesSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.keyword = s.toString().trim();
        // Whitespace-only input, such as two spaces, trims to an empty string, so it hides the
        // button too.
        if(activity.keyword == null || activity.keyword.length() == 0) {
            activity.clearButton.setVisibility(View.GONE);
        } else {
            activity.clearButton.setVisibility(View.VISIBLE);
        }
    }
}
