/*
 * Receives the outcome of clearing NIM directory caches and ignores it.
 */
package cn.seltenix.app.nim;

import com.netease.nimlib.sdk.RequestCallbackWrapper;

final class ClearCacheCallback extends RequestCallbackWrapper<Void> {

    @Override
    public void onResult(int i, Void aVoid, Throwable throwable) {

    }
}
