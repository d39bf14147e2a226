/*
 * Forwards each scroll change of the view, with new and old x and y offsets, to
 * IWebView.dispatchScroll.
 */
package cn.seltenix.app.widget.webview;

import android.view.View;

/** 滚动事件监听 */
class ScrollChangeListener implements View.OnScrollChangeListener {
    final IWebView webView;
    ScrollChangeListener(IWebView webView) { this.webView = webView; }
    @Override
    public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
        webView.dispatchScroll(x, y, oldX, oldY);
    }
}
