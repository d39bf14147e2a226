/*
 * Runnable that stores a URL, parameters, response type, request code and error listener, then on
 * run forwards them to the parameterised ApiClient.requestText overload, which takes no tag or
 * key.
 */
package cn.seltenix.app.http;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 简单网络请求任务（无 tag/key）
 */
final class RetryRequestSimple implements Runnable {

    final String url;

    final Map params;

    final Type responseType;

    final int requestCode;

    final ErrorListener listener;

    RetryRequestSimple(String url, Map params, Type responseType, int requestCode,
                        ErrorListener listener) {
        this.url = url;
        this.params = params;
        this.responseType = responseType;
        this.requestCode = requestCode;
        this.listener = listener;
    }

    @Override
    public void run() {
        ApiClient.requestText(url, params, responseType, requestCode, listener);
    }
}
