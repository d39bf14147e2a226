/*
 * Forwards a long press on a reply row or its voice bubble to the adapter's action listener, if
 * one is set.
 */
package cn.seltenix.app.adapter2;

import android.view.View;

import cn.seltenix.app.model.groups.PostReplyInfo;

class ReplyLongClickListener implements View.OnLongClickListener {
    final PostReplyInfo replyInfo;
    final PostReplyAdapter adapter;
    ReplyLongClickListener(PostReplyAdapter adapter, PostReplyInfo info) {
        this.adapter = adapter;
        this.replyInfo = info;
    }

    @Override
    public boolean onLongClick(View v) {
        if(adapter.replyActionListener != null){
            adapter.replyActionListener.onReplyLongClicked(replyInfo);
        }
        // Returning true even without a listener consumes the press, so no click follows it.
        return true;
    }
}
