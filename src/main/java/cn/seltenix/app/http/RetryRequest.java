/*
 * Runnable snapshot of a file-upload call: the constructor stores every argument and run passes
 * them unchanged to ApiClient.uploadFile, so the call can be posted to any executor or Handler.
 */
package cn.seltenix.app.http;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 执行文件上传请求的任务
 */
final class RetryRequest implements Runnable {

    final String url;

    final Map params;

    final Type responseType;

    final String tag;

    final String key;

    final int requestCode;

    /**
     * Passed through as given; this class never changes it between runs.
     */
    final int retryCount;

    final ProgressListener listener;

    RetryRequest(String url, Map params, Type responseType, String tag, String key, int requestCode,
                        int retryCount, ProgressListener listener) {
        this.url = url;
        this.params = params;
        this.responseType = responseType;
        this.tag = tag;
        this.key = key;
        this.requestCode = requestCode;
        this.retryCount = retryCount;
        this.listener = listener;
    }

    @Override
    public void run() {
        ApiClient.uploadFile(url, params, responseType, tag, key, requestCode, retryCount, listener);
    }
}
