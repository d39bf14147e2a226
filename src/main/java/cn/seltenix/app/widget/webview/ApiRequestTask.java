/*
 * Runs a page's API request: params become a map and tag becomes an integer request code.
 * ApiClient.request is then called with a HttpReqResponder holding this task, so the reply can be
 * routed back to the page.
 */
package cn.seltenix.app.widget.webview;

import cn.seltenix.app.http.ApiClient;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.JsonUtils;

import java.util.Map;

/**
 * 页面发起的接口请求(apiReq)：在后台请求url，结果以httpReqSuccess/httpReqFail回调页面，tag作为结果码
 */
class ApiRequestTask implements Runnable {
    final JavascriptBridge pageBridge;
    final Object params;
    final Object tag;
    final Object url;

    ApiRequestTask(JavascriptBridge pageBridge, Object params, Object tag, Object url) {
        this.pageBridge = pageBridge;
        this.params = params;
        this.tag = tag;
        this.url = url;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        Map<String, Object> map = null;
        if (params instanceof Map) {
            map = (Map<String, Object>) params;
        } else if (params != null && params.toString().trim().length() > 2) {
            map = JsonUtils.fromJson(params.toString(), new StringMapTypeToken().getType());
        }
        int code = 0;
        if (tag instanceof Number) {
            code = ((Number) tag).intValue();
        } else if (tag != null) {
            try {
                // A tag of " 12" becomes 12; a non-numeric tag leaves the code at 0.
                code = Integer.parseInt(tag.toString().trim());
            } catch (NumberFormatException e) {
            }
        }
        ApiClient.request(url.toString(), map, RespDataBase.class, code, new HttpReqResponder(this));
    }
}
