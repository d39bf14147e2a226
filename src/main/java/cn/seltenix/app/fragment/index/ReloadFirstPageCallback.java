/*
 * Callback for the first-page hot-school request under cache code 1029, which issues the hot query
 * again through the fragment as request 4003 with the same parameters and type.
 */
package cn.seltenix.app.fragment.index;

import cn.seltenix.app.callback2.BooleanCallback;
import cn.seltenix.app.core.ReqApi;

import java.lang.reflect.Type;
import java.util.Map;

class ReloadFirstPageCallback implements BooleanCallback {
    private final Map params;
    private final Type type;
    final CollegesIndexAllListFragment fragment;

    ReloadFirstPageCallback(CollegesIndexAllListFragment fragment, Map params, Type type) {
        this.fragment = fragment;
        this.params = params;
        this.type = type;
    }

    @Override
    public void onResult(boolean z) {
        // The flag is ignored; the 4003 response reaches the fragment's merge with the cached hot
        // list.
        this.fragment.requestAsyncWithProgress(false, ReqApi.SchoolApi.HOTQUERY, this.params, this.type, 4003);
    }
}
