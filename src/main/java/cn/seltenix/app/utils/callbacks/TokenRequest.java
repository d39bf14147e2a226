/*
 * Runnable that requests text for one key through ApiClient.requestText. StringResultCallback
 * delivers the outcome to the stored callback.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.http.ApiClient;

final class TokenRequest implements Runnable {
    final String key;
    final RequestHelper.ResultCallback callback;
    TokenRequest(String key, RequestHelper.ResultCallback callback) {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run() {
        ApiClient.requestText(this.key, 0, new StringResultCallback(this));
    }
}
