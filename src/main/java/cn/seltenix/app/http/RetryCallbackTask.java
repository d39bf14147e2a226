/*
 * Runnable that replays a plain-text request by passing its captured URL, request code and
 * listener to ApiClient.requestText.
 */
package cn.seltenix.app.http;

/**
 * 纯文本请求任务
 */
final class RetryCallbackTask implements Runnable {

    final String url;

    final int code;

    final ResultListener listener;

    RetryCallbackTask(String url, int requestCode, ResultListener callback) {
        this.url = url;
        this.code = requestCode;
        this.listener = callback;
    }

    @Override
    public void run() {
        ApiClient.requestText(url, code, listener);
    }
}
