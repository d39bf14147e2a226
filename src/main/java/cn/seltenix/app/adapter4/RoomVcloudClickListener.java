/*
 * Opens a room's live page on tap. Once ActivityLauncher yields an app whose checkLogin passes, it
 * records an "art_school_index_onclick" event carrying the room name. It then opens the link made
 * by formatting ReqApi.WebApi.liveIndexAgain with the room id.
 */
package cn.seltenix.app.adapter4;

import android.view.View;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.shop.model.ArtSchoolRoomVcloudInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

class RoomVcloudClickListener implements View.OnClickListener {
    final RoomVcloudAdapter owner;
    final ArtSchoolRoomVcloudInfo room;

    RoomVcloudClickListener(RoomVcloudAdapter owner, ArtSchoolRoomVcloudInfo room) {
        this.owner = owner;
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
        AnalyticsHelper.trackEvent("art_school_index_onclick",
                room.getRoomName());
        // Appending "" turns the id into a string for the %s slot; a null id would become the text
        // "null".
        ActivityLauncher.openLink(String.format(ReqApi.WebApi.liveIndexAgain, room.getRoomId() + ""));
    }
}
