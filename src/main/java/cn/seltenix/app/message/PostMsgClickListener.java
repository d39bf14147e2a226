/*
 * Opens a group post's detail page when a post notice is tapped, after marking the message read
 * through SysMsgAdapter.
 */
package cn.seltenix.app.message;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.groups.GroupsPostDetailActivity;
import cn.seltenix.app.model.MsgInfo;
import cn.seltenix.app.utils.ActivityLauncher;

class PostMsgClickListener implements View.OnClickListener {

    final SysMsgAdapter adapter;
    final MsgInfo info;
    final SysMsgAdapter.SysMsgViewHolder holder;
    /**
     * Post to show, supplied by the caller rather than parsed from info's URL.
     */
    final String postId;

    PostMsgClickListener(SysMsgAdapter adapter, MsgInfo info, SysMsgAdapter.SysMsgViewHolder holder, String postId) {
        this.adapter = adapter;
        this.info = info;
        this.holder = holder;
        this.postId = postId;
    }

    @Override
    public void onClick(View v) {

        //message reading state
        adapter.markAsRead(info, holder);

        //content page
        Intent intent = new Intent(adapter.context, GroupsPostDetailActivity.class);
        // Unlike the text notice, no analytics event is recorded for this tap.
        intent.putExtra("postID", postId);
        ActivityLauncher.launch(intent);
    }
}
