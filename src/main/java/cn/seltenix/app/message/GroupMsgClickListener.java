/*
 * Opens a group's detail page when a group notice is tapped, after marking the message read
 * through the owning SysMsgAdapter.
 */
package cn.seltenix.app.message;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.groups.GroupsDetailActivity;
import cn.seltenix.app.model.MsgInfo;
import cn.seltenix.app.utils.ActivityLauncher;

class GroupMsgClickListener implements View.OnClickListener {

    final SysMsgAdapter adapter;
    final MsgInfo info;
    final SysMsgAdapter.SysMsgViewHolder holder;
    /**
     * Group to show, supplied by the caller rather than read from info.
     */
    final String groupId;

    GroupMsgClickListener(SysMsgAdapter adapter, MsgInfo info, SysMsgAdapter.SysMsgViewHolder holder, String groupId) {
        this.adapter = adapter;
        this.info = info;
        this.holder = holder;
        this.groupId = groupId;
    }

    @Override
    public void onClick(View v) {

        //message reading state
        adapter.markAsRead(info, holder);

        //content page
        Intent intent = new Intent(adapter.context, GroupsDetailActivity.class);
        // No analytics event is logged for this tap, unlike the text and link notices.
        intent.putExtra("groupID", groupId);
        ActivityLauncher.launch(intent);
    }
}
