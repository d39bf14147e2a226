/*
 * Opens the profile screen of a reply's author when the avatar is tapped. It passes the user ID
 * from the extended user info under the "userID" extra.
 */
package cn.seltenix.app.adapter2;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.user.UserIndexActivity;
import cn.seltenix.app.model.groups.PostReplyInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;

class ReplyUserClickListener implements View.OnClickListener {


    final PostReplyInfo replyInfo;
    final PostReplyAdapter adapter;
    ReplyUserClickListener(PostReplyAdapter adapter, PostReplyInfo info) {
        this.adapter = adapter;
        this.replyInfo = info;
    }

    @Override
    public void onClick(View v) {
        // A reply without extended user info has no ID to open, so the tap does nothing.
        if(replyInfo.getUserExtendInfo() == null){
            return;
        }
        Intent intent = new Intent(DeviceUtils.getCurrentContext(), UserIndexActivity.class);
        intent.putExtra("userID",replyInfo.getUserExtendInfo().getUserID());
        ActivityLauncher.launch(intent);
    }
}
