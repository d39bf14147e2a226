/*
 * Editor listener that submits the presenter's search when the keyboard's search action fires.
 */
package cn.seltenix.app.widget.webview;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchActionListener implements TextView.OnEditorActionListener {
    final WebViewPresenter owner;

    SearchActionListener(WebViewPresenter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            this.owner.submitSearch();
        }
        // Always returns false, so the event is not consumed and the default editor handling still
        // runs, even after a search.
        return false;
    }
}
