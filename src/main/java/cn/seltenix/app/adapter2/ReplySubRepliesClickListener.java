/*
 * Opens the sub-reply screen for one reply when its more-replies link is tapped. The intent
 * carries the reply and is started through ActivityLauncher from the current context.
 */
package cn.seltenix.app.adapter2;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.groups.GroupsPostSubReplysActivity;
import cn.seltenix.app.model.groups.PostReplyInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;

class ReplySubRepliesClickListener implements View.OnClickListener {
    final PostReplyInfo replyInfo;
    final PostReplyAdapter adapter;
    ReplySubRepliesClickListener(PostReplyAdapter adapter, PostReplyInfo info) {
        this.adapter = adapter;
        this.replyInfo = info;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(DeviceUtils.getCurrentContext(), GroupsPostSubReplysActivity.class);
        intent.putExtra("replyInfo", replyInfo);
        // The post's hide flag is added only when the adapter has post info; otherwise that extra
        // is left out.
        if(adapter.postInfo != null){
            intent.putExtra("hideFlag",adapter.postInfo.getHideFlag());
        }
        ActivityLauncher.launch(intent);
    }
}
