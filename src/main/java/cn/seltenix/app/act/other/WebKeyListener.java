/*
 * Key listener for WebActivity that returns false for every key, so no event is consumed and
 * default handling continues.
 */
package cn.seltenix.app.act.other;

import android.view.KeyEvent;
import android.view.View;

class WebKeyListener implements View.OnKeyListener {

    final WebActivity activity;

    WebKeyListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        return false;
    }
}
