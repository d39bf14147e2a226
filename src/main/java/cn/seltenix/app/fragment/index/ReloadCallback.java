/*
 * Stores one request's arguments and, when the boolean callback fires, reissues that request on
 * the fragment with the first flag false, whatever value arrives.
 */
package cn.seltenix.app.fragment.index;

import cn.seltenix.app.callback2.BooleanCallback;

import java.lang.reflect.Type;
import java.util.Map;

/** Repeats the fragment's request with the stored arguments when the callback fires. */
class ReloadCallback implements BooleanCallback {

    final CollegesIndexAllListFragment fragment;
    final String url;
    final Map params;
    final Type type;
    final int page;

    ReloadCallback(CollegesIndexAllListFragment fragment, String url, Map params, Type type, int page) {
        this.fragment = fragment;
        this.url = url;
        this.params = params;
        this.type = type;
        this.page = page;
    }

    @Override
    public void onResult(boolean value) {
        // The received value is ignored; page is passed unchanged, so the same page is requested
        // again.
        fragment.requestAsyncWithProgress(false, url, params, type, page);
    }
}
