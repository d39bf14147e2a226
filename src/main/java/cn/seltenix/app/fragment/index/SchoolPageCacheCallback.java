package cn.seltenix.app.fragment.index;

import cn.seltenix.app.callback2.BooleanCallback;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Runs after the cached first page of a college list is shown and always asks the server for
 * the same page with the same request code.
 */
class SchoolPageCacheCallback implements BooleanCallback {
    private final String url;
    private final Map<String, Object> params;
    private final Type type;
    private final int requestCode;
    final CollegesIndexAllListFragment fragment;

    SchoolPageCacheCallback(CollegesIndexAllListFragment fragment, String url, Map<String, Object> params,
                            Type type, int requestCode) {
        this.fragment = fragment;
        this.url = url;
        this.params = params;
        this.type = type;
        this.requestCode = requestCode;
    }

    @Override
    public void onResult(boolean cached) {
        fragment.requestAsyncWithProgress(false, url, params, type, requestCode);
    }
}
