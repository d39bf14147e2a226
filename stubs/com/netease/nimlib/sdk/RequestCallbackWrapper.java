// Stand-in for the NetEase IM (NIM) SDK, not served by the registry. It works in this process against ImCloud, the IM
// cloud's stand-in: login needs an account and token that the app's backend had the cloud create.
package com.netease.nimlib.sdk;

/** Folds the three outcomes into one onResult(code, result, exception); 200 is success. */
public abstract class RequestCallbackWrapper<T> implements RequestCallback<T> {
    public abstract void onResult(int code, T result, Throwable exception);

    @Override
    public void onSuccess(T param) {
        onResult(200, param, null);
    }

    @Override
    public void onFailed(int code) {
        onResult(code, null, null);
    }

    @Override
    public void onException(Throwable exception) {
        onResult(1000, null, exception);
    }
}
