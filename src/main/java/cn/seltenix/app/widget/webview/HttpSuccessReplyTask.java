/*
 * Reports a successful HTTP request to the page by running httpReqSuccess through the host
 * listener with the status code and response body.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.JsonUtils;

class HttpSuccessReplyTask implements Runnable {
    final RespDataBase base;
    final int code;
    final HttpReqResponder owner;

    HttpSuccessReplyTask(HttpReqResponder owner, RespDataBase respDataBase, int code) {
        this.owner = owner;
        this.base = respDataBase;
        this.code = code;
    }

    @Override
    public void run() {
        String val = JsonUtils.toJson(this.base);
        // The body is serialized to JSON, passed through JsonUtils.parseJsonObject and inserted
        // unquoted as the second argument, while the code stays a quoted string.
        String callback = "javascript:httpReqSuccess('" + this.code + "'," + JsonUtils.parseJsonObject(val) + ")";
        ((WebViewListener) this.owner.bridge.pageBridge.host).loadUrl(callback);
    }
}
