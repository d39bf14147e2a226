/*
 * Runnable that stores the arguments of a normal request, including the useCache flag, and on run
 * hands them unchanged to ApiClient.doRequest.
 */
package cn.seltenix.app.http;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 执行普通网络请求的任务
 */
final class RetryRequestCached implements Runnable {

    final String url;

    final Map params;

    final Type responseType;

    final int requestCode;

    /**
     * Forwarded as-is; whether a cached response is used is decided inside doRequest.
     */
    final boolean useCache;

    final ErrorListener listener;

    RetryRequestCached(String url, Map params, Type responseType, int requestCode, boolean useCache,
                        ErrorListener listener) {
        this.url = url;
        this.params = params;
        this.responseType = responseType;
        this.requestCode = requestCode;
        this.useCache = useCache;
        this.listener = listener;
    }

    @Override
    public void run() {
        ApiClient.doRequest(url, params, responseType, requestCode, useCache, listener);
    }
}
