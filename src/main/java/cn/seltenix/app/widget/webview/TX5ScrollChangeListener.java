/*
 * Forwards scroll changes to TX5WebView.dispatchScroll, passing the new and old offsets in the
 * same order; the callback needs API level 23.
 */
package cn.seltenix.app.widget.webview;

import android.annotation.TargetApi;
import android.view.View;

class TX5ScrollChangeListener implements View.OnScrollChangeListener {
    final TX5WebView tx5WebView;

    TX5ScrollChangeListener(TX5WebView tx5WebView) {
        this.tx5WebView = tx5WebView;
    }

    @TargetApi(value=23)
    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        this.tx5WebView.dispatchScroll(scrollX, scrollY, oldScrollX, oldScrollY);
    }
}
