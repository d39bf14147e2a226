/*
 * Handles the keyboard's search action for GoodsSearchActivity. It hides the soft keyboard, stores
 * the trimmed input as the activity's keyword, then runs the search. It returns true only for that
 * action, so other editor actions keep their default handling.
 */
package cn.seltenix.app.shop.act;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final GoodsSearchActivity searchActivity;

    SearchEditorActionListener(GoodsSearchActivity searchActivity){
        this.searchActivity = searchActivity;
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId==EditorInfo.IME_ACTION_SEARCH){
            InputMethodManager imm = (InputMethodManager) searchActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            searchActivity.keyword = searchActivity.searchInput.getText().toString().trim();
            searchActivity.search();
            return true;
        }
        return false;
    }
}
