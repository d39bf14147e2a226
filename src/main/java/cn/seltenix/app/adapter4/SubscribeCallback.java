/*
 * Response listener for the cancel-booking request sent by SubscribeRequestRunnable. A successful
 * response posts a SubscribeSuccessRunnable through DeviceUtils.runOnUiThread, and that runnable
 * reaches the button and room through this callback's owner.
 */
package cn.seltenix.app.adapter4;

import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.DeviceUtils;

import java.util.Map;

/**
 * 请求回调
 *
 */
class SubscribeCallback implements ResponseListener {
    final SubscribeRequestRunnable owner;

    SubscribeCallback(SubscribeRequestRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Map<String, Object> params, RespDataBase data, int reqCode) {
        DeviceUtils.runOnUiThread(new SubscribeSuccessRunnable(this));
    }

    @Override
    public void onError(int errorCode, String info, int reqCode) {

    }
}
