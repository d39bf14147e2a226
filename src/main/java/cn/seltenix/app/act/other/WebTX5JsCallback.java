/*
 * Reports a success flag to the page, either by loading the callback as a URL with a success
 * parameter or by calling it as a JavaScript function.
 */
package cn.seltenix.app.act.other;

class WebTX5JsCallback implements Runnable {
    final WebTX5Activity activity;
    final boolean success;

    WebTX5JsCallback(WebTX5Activity activity, boolean success) {
        this.activity = activity;
        this.success = success;
    }

    @Override
    public void run() {
        if(activity.jsCallbackName.startsWith("http://")||activity.jsCallbackName.startsWith("https://")){
            String url;
            if(activity.jsCallbackName.indexOf("?")==-1)
                url = activity.jsCallbackName+"?success="+ success;
            else
                url = activity.jsCallbackName+"&success="+ success;
            activity.loadUrl(url);
        }else{
            // A callback named cb becomes javascript:cb('true'), so the flag arrives as a string.
            activity.webView.loadUrl("javascript:" + activity.jsCallbackName + "('"+ success +"')");
        }
    }
}
