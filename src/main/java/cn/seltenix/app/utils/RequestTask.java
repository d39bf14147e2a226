/*
 * Carries the parameters, response type and both callbacks for one group query. run sends them to
 * AUTH_GROUP_QUERY through ApiClient.request, passing a GroupsResponseCallback that receives this
 * task and so can reach its callbacks.
 */
package cn.seltenix.app.utils;

import cn.seltenix.app.callback2.GroupsCallback;
import cn.seltenix.app.callback2.GroupsListCallback;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;

import java.lang.reflect.Type;
import java.util.Map;

final class RequestTask implements Runnable {
    final Map params;
    final Type type;
    final GroupsCallback callback;
    final GroupsListCallback errorCallback;
    RequestTask(Map params, Type type, GroupsCallback callback,GroupsListCallback errorCallback) {
        this.params = params;
        this.type = type;
        this.callback = callback;
        this.errorCallback = errorCallback;
    }
    @Override
    public void run() {
        ApiClient.request(ReqApi.GroupApi.AUTH_GROUP_QUERY, params, type, 0, new GroupsResponseCallback(this));
    }
}
