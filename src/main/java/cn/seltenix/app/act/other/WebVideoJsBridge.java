/*
 * JavaScript bridge exposed as Android on the X5 web view; each page-callable method switches the
 * activity's video playback mode through the matching setVideoParams helper.
 */
package cn.seltenix.app.act.other;

import android.webkit.JavascriptInterface;

import cn.seltenix.app.widget.webview.WebEventListener;

class WebVideoJsBridge implements WebEventListener {

    final WebTX5Activity activity;

    WebVideoJsBridge(WebTX5Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void onPageVideoClicked() {
        activity.enablePageInlineFullScreen();
    }

    @JavascriptInterface
    public void onX5ButtonClicked() {
        activity.enableX5FullScreenMode();
    }

    @JavascriptInterface
    public void onLiteWndButtonClicked() {
        activity.enableLiteWndMode();
    }

    @JavascriptInterface
    public void onCustomButtonClicked() {
        // The custom button maps to restoreWebkitDefaults, which turns standard full screen back
        // on.
        activity.restoreWebkitDefaults();
    }
}
