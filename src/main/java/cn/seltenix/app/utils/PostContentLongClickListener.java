/*
 * Long-click listener that passes the holder's content view and the post's text to
 * PostHelper.setCopyOnLongClick.
 */
package cn.seltenix.app.utils;

import android.view.View;

import cn.seltenix.app.adapter2.GroupPostAdapter;
import cn.seltenix.app.model.groups.PostInfo;

final class PostContentLongClickListener implements View.OnLongClickListener {
    final GroupPostAdapter.PostViewHolder holder;
    final PostInfo postInfo;

    PostContentLongClickListener(GroupPostAdapter.PostViewHolder holder, PostInfo postInfo) {
        this.holder = holder;
        this.postInfo = postInfo;
    }

    @Override
    public boolean onLongClick(View view) {
        PostHelper.setCopyOnLongClick(this.holder.content, this.postInfo.getContent());
        // Returning false leaves the long click unconsumed, so Android can still apply its other
        // long-click handling, such as a context menu.
        return false;
    }
}
