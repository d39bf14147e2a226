package cn.seltenix.app.fragment.index;

import cn.seltenix.app.callback2.BooleanCallback;
import cn.seltenix.app.core.ReqApi;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Runs after the cached hot-school list (key 1031) is shown and always asks the server for the
 * fresh first page (4011).
 */
class HotSchoolCacheCallback implements BooleanCallback {
    private final Map<String, Object> params;
    private final Type type;
    final CollegesIndexAllListFragment fragment;

    HotSchoolCacheCallback(CollegesIndexAllListFragment fragment, Map<String, Object> params, Type type) {
        this.fragment = fragment;
        this.params = params;
        this.type = type;
    }

    @Override
    public void onResult(boolean cached) {
        fragment.requestAsyncWithProgress(false, ReqApi.SchoolApi.HOTQUERY, params, type, 4011);
    }
}
