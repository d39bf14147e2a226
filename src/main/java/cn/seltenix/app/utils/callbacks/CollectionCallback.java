/*
 * Receives the reply to a cancel-favorite request and moves handling to the UI thread. On success
 * it passes the whole response to CancelFavoriteResultTask; on error it runs
 * CancelFavoriteFailTask.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.DeviceUtils;

import java.util.Map;

class CollectionCallback implements ResponseListener {

    final CollectionRequest owner;

    CollectionCallback(CollectionRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Map<String, Object> params, RespDataBase respDataBase, int statusCode) {
        DeviceUtils.runOnUiThread(new CancelFavoriteResultTask(this, respDataBase));
    }

    @Override
    public void onError(int requestId, String msg, int code) {
        DeviceUtils.runOnUiThread(new CancelFavoriteFailTask(this));
    }
}
