/*
 * Background job that carries one request's path, parameters, result type and code into ApiClient,
 * which reports back through the fragment's dispatcher.
 */
package cn.seltenix.app.fragment;

import cn.seltenix.app.http.ApiClient;

import java.lang.reflect.Type;
import java.util.Map;

class RequestTask implements Runnable {
    final BaseFragment fragment;
    final String url;
    final Map params;
    final Type type;
    final int requestCode;

    RequestTask(BaseFragment fragment, String url, Map params, Type type, int requestCode) {
        this.fragment = fragment;
        this.url = url;
        this.params = params;
        this.type = type;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        // requestHelper is read here, at run time, not captured at construction.
        ApiClient.request(url, params, type, requestCode, fragment.requestHelper);
    }
}
