/*
 * Sends the add-favorite outcome to the UI thread. Every response, even a null one, goes to
 * FavoriteResultTask, which picks between the server message and the failure toast. Every error
 * goes to FavoriteFailTask.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.DeviceUtils;

import java.util.Map;

class FavoriteCallback implements ResponseListener {
    final CollectionRequest callback;

    FavoriteCallback(CollectionRequest callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Map<String, Object> params, RespDataBase response, int code) {
        DeviceUtils.runOnUiThread(new FavoriteResultTask(this, response));
    }

    @Override
    public void onError(int code, String msg, int flag) {
        DeviceUtils.runOnUiThread(new FavoriteFailTask(this));
    }
}
