/*
 * Runs off the main thread to send the ADDRESERVE request with the prepared parameters; the reply
 * goes to a SubscribedCallback given this runnable, through which it can reach the adapter, room
 * and button.
 */
package cn.seltenix.app.adapter4;

import android.widget.Button;

import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;
import cn.seltenix.app.shop.model.ArtSchoolRoomVcloudInfo;

import java.util.Map;

class RoomSubscribeRunnable implements Runnable {

    final RoomVcloudAdapter owner;
    final Map map;
    final ArtSchoolRoomVcloudInfo room;
    final Button btn;

    RoomSubscribeRunnable(RoomVcloudAdapter owner, Map map, ArtSchoolRoomVcloudInfo room, Button btn) {
        this.owner = owner;
        this.map = map;
        this.room = room;
        this.btn = btn;
    }

    @Override
    public void run() {
        // The null and 4001 arguments are passed to ApiClient.request as they stand.
        ApiClient.request(ReqApi.GroupApi.ADDRESERVE, map, null, 4001, new SubscribedCallback(this));
    }
}
