/*
 * Turns the share-calculation reply into a success or failure call on the UI thread. Nothing is
 * posted when the submit task has no callback. A missing or unsuccessful reply posts the fail
 * task, and a transport error posts the error task; both end in onFailure.
 */
package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.DeviceUtils;

import java.util.Map;

class WishFillSubmitCallback implements ResponseListener {

    final WishFillSubmitTask owner;

    WishFillSubmitCallback(WishFillSubmitTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Map<String, Object> paramsMap, RespDataBase response, int httpCode) {
        // Returning here means a reply is ignored entirely when there is no callback.
        if (owner.callback == null) return;
        if (response != null && response.isSuccess()) {
            DeviceUtils.runOnUiThread(new WishFillSuccessTask(this));
        } else {
            if (owner.callback != null)
                DeviceUtils.runOnUiThread(new WishFillCallbackFailTask(this));
        }
    }

    @Override
    public void onError(int statusCode, String errorMessage, int requestType) {
        if (owner.callback != null)
            DeviceUtils.runOnUiThread(new WishFillCallbackErrorTask(this));
    }

}
