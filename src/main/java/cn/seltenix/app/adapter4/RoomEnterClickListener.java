/*
 * Handles a tap on a room's live button. It stops when ActivityLauncher has no app or that app's
 * checkLogin fails. Otherwise it asks the owning RoomVcloudAdapter to subscribe, passing the
 * holder's liveButton, read at click time, and the captured room.
 */
package cn.seltenix.app.adapter4;

import android.view.View;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.shop.model.ArtSchoolRoomVcloudInfo;
import cn.seltenix.app.utils.ActivityLauncher;

class RoomEnterClickListener implements View.OnClickListener {
    final RoomVcloudAdapter owner;
    final RoomVcloudAdapter.RoomVcloudViewHolder holder;
    final ArtSchoolRoomVcloudInfo room;

    RoomEnterClickListener(RoomVcloudAdapter owner, RoomVcloudAdapter.RoomVcloudViewHolder holder, ArtSchoolRoomVcloudInfo room) {
        this.owner = owner;
        this.holder = holder;
        this.room = room;
    }

    @Override
    public void onClick(View v) {
        BaoMingApp app = ActivityLauncher.getApp();
        if (app == null) {
            return;
        }
        if (!app.checkLogin()) {
            return;
        }
        owner.requestSubscribe(holder.liveButton, room);
    }
}
