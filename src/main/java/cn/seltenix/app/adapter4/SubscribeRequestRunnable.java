/*
 * Sends the cancel-booking request for one room when run, calling ApiClient.request against
 * ReqApi.GroupApi.CANCELRESERVE with the given params and request code 4002. The SubscribeCallback
 * wraps this object, so the success step can reach the button, room and adapter held here.
 */
package cn.seltenix.app.adapter4;

import android.widget.Button;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;
import cn.seltenix.app.shop.model.ArtSchoolRoomVcloudInfo;

import java.util.Map;

/**
 * 取消预约直播间
 *
 */
class SubscribeRequestRunnable implements Runnable {
    final RoomVcloudAdapter owner;
    final Map params;
    final Button button;
    final ArtSchoolRoomVcloudInfo room;

    SubscribeRequestRunnable(RoomVcloudAdapter owner, Map params, Button button, ArtSchoolRoomVcloudInfo room) {
        this.owner = owner;
        this.params = params;
        this.button = button;
        this.room = room;
    }

    @Override
    public void run() {
        ApiClient.request(ReqApi.GroupApi.CANCELRESERVE, params, null, 4002, new SubscribeCallback(this));
    }
}
