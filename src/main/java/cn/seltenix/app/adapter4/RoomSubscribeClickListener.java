/*
 * Handles a tap on the cancel-booking button. It stops when ActivityLauncher has no app or that
 * app's checkLogin fails. Otherwise it calls the owning RoomVcloudAdapter's requestUnsubscribe
 * with the holder's liveButton and the captured room.
 */
package cn.seltenix.app.adapter4;

import android.view.View;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.shop.model.ArtSchoolRoomVcloudInfo;
import cn.seltenix.app.utils.ActivityLauncher;

/**
 * 取消预约按钮
 */
class RoomSubscribeClickListener implements View.OnClickListener {
    final RoomVcloudAdapter owner;
    final RoomVcloudAdapter.RoomVcloudViewHolder holder;
    final ArtSchoolRoomVcloudInfo room;

    RoomSubscribeClickListener(RoomVcloudAdapter owner, RoomVcloudAdapter.RoomVcloudViewHolder holder, ArtSchoolRoomVcloudInfo room) {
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
        // liveButton is read from the holder at click time, not fixed when the listener was built.
        owner.requestUnsubscribe(holder.liveButton, room);
    }
}
