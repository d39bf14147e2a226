/*
 * Response listener for a RoomSubscribeRunnable's booking request. On success it posts a
 * SubscribedSuccessRunnable through DeviceUtils.runOnUiThread, and that runnable reaches the
 * button, room and adapter through this callback's owner field.
 */
package cn.seltenix.app.adapter4;

import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.DeviceUtils;

import java.util.Map;

/**
 * 预约请求回调
 *
 */
class SubscribedCallback implements ResponseListener {
    final RoomSubscribeRunnable owner;

    SubscribedCallback(RoomSubscribeRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Map<String, Object> params, RespDataBase data, int reqCode) {
        DeviceUtils.runOnUiThread(new SubscribedSuccessRunnable(this));
    }

    @Override
    public void onError(int errorCode, String info, int reqCode) {

    }
}
