/*
 * Runs the keyword search when the keyboard's search action fires, hiding the soft keyboard first.
 */
package cn.seltenix.app.act.wishfill;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final WishFillSearchSchoolActivity activity;

    SearchEditorActionListener(WishFillSearchSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled and returns true to consume it; any other action
        // returns false so default handling continues.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown forcibly; the search then
            // runs either way.
            activity.searchKeyword();
            return true;
        }
        return false;
    }
}
