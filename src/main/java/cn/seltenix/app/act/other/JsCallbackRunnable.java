/*
 * Delivers a success flag to the web activity's callback. An http or https callback is reloaded as
 * a page with a success query parameter; any other value is called as a JavaScript function.
 */
package cn.seltenix.app.act.other;

class JsCallbackRunnable implements Runnable {

    final WebActivity activity;
    final boolean success;

    JsCallbackRunnable(WebActivity activity, boolean success) {
        this.activity = activity;
        this.success = success;
    }

    @Override
    public void run() {
        if (activity.callbackUrl.startsWith("http://") || activity.callbackUrl.startsWith("https://")) {
            String url = activity.callbackUrl;
            // A callback without a question mark gets ?success=true appended, one with an existing
            // query gets &success=true.
            if (url.indexOf("?") == -1) {
                url += "?success=" + success;
            } else {
                url += "&success=" + success;
            }

            activity.loadUrl(url);
            return;
        }

        activity.webView.loadUrl("javascript:" + activity.callbackUrl + "('" + success + "')");
    }
}
