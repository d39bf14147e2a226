/*
 * Callback that starts the hot school list request once an earlier check reports its result. The
 * request goes through the fragment and uses the parameter map and response type stored at
 * construction.
 */
package cn.seltenix.app.fragment.index;

import cn.seltenix.app.callback2.BooleanCallback;
import cn.seltenix.app.core.ReqApi;

import java.lang.reflect.Type;
import java.util.Map;

class CollegeListCallback implements BooleanCallback {
    final CollegesIndexAllListFragment fragment;
    final Map params;
    final Type type;

    CollegeListCallback(CollegesIndexAllListFragment fragment, Map params, Type type) {
        this.fragment = fragment;
        this.params = params;
        this.type = type;
    }

    @Override
    public void onResult(boolean success) {
        // The request starts on both true and false results; false and 4011 are passed to
        // requestAsyncWithProgress unchanged.
        fragment.requestAsyncWithProgress(false, ReqApi.SchoolApi.HOTLIST, this.params, this.type, 4011);
    }
}
