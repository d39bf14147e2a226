/*
 * Handles the soft keyboard's search action for CoursesSearchActivity: it hides the keyboard,
 * copies the trimmed input into the activity's shared keyword field, then runs the activity's
 * search.
 */
package cn.seltenix.app.shop.act;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * 公开课 键盘搜索按钮
 */
class CoursesSearchEditorListener implements TextView.OnEditorActionListener {

    final CoursesSearchActivity activity;

    CoursesSearchEditorListener(CoursesSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            activity.keyword = activity.searchInput.getText().toString().trim();
            activity.search();
            // Returning true marks the search action as consumed; any other action id returns
            // false so the editor's default handling still applies.
            return true;
        }
        return false;
    }
}
