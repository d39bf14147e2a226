package cn.seltenix.app.act;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Deferred POST: when run, it sends the request through the activity's doPost (no progress dialog), so
 * the response reaches the activity under requestCode.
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
        activity.doPost(false, url, params, type, requestCode);
    }

}
