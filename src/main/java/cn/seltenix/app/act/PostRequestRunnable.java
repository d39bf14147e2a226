package cn.seltenix.app.act;

import java.lang.reflect.Type;
import java.util.Map;

import cn.seltenix.app.http.ApiClient;

/**
 * Deferred POST: when run, it sends the request through ApiClient and routes the response to the
 * activity's respHendleProxy under requestCode.
 */
class PostRequestRunnable implements Runnable {
    final BaseActivity activity;
    final String url;
    final Map params;
    final Type type;
    final int requestCode;

    PostRequestRunnable(BaseActivity baseActivity, String url, Map params, Type type, int requestCode) {
        this.activity = baseActivity;
        this.url = url;
        this.params = params;
        this.type = type;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        ApiClient.request(url, params, type, requestCode, activity.respHendleProxy);
    }

}
