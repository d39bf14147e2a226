/*
 * Forwards a tap on a reply row to the adapter's action listener. Replies that name a replied-to
 * user are ignored.
 */
package cn.seltenix.app.adapter2;

import android.view.View;

import cn.seltenix.app.model.groups.PostReplyInfo;

class ReplyClickListener implements View.OnClickListener {
    final PostReplyInfo replyInfo;
    final PostReplyAdapter adapter;
    ReplyClickListener(PostReplyAdapter adapter, PostReplyInfo info) {
        this.adapter = adapter;
        this.replyInfo = info;
    }

    @Override
    public void onClick(View v) {
        // This check runs before the listener check, so such replies never reach onReplyClicked.
        if(replyInfo.getBeReplayUser() != null){
            //子帖回复
            return;
        }

        if (adapter.replyActionListener != null) {
            adapter.replyActionListener.onReplyClicked(replyInfo);
        }
    }
}
