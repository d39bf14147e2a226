package cn.seltenix.app.utils.callbacks;

import android.util.Log;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;
import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.RespDataBase;

import java.util.HashMap;
import java.util.Map;

/**
 * On logout: tells the server that this login token is given up (UserApi.logoutUrl). Nothing waits
 * for the answer; it is only logged.
 */
final class SyncTokenTask implements Runnable, ResponseListener {
    private static final String LOG_TAG = "SyncTokenTask";

    final String token;

    SyncTokenTask(String token) {
        this.token = token;
    }

    @Override
    public void run() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        ApiClient.request(ReqApi.UserApi.logoutUrl, params, null, 0, this);
    }

    @Override
    public void onResponse(Map<String, Object> params, RespDataBase data, int requestCode) {
        Log.d(LOG_TAG, "logout: " + (data != null && data.isSuccess()));
    }

    @Override
    public void onError(int statusCode, String err, int requestCode) {
        Log.d(LOG_TAG, "logout failed: " + statusCode);
    }
}
