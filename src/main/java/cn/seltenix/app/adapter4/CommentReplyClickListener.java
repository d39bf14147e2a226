package cn.seltenix.app.adapter4;

import android.view.View;

import cn.seltenix.app.shop.model.GoodsCommentInfo;

/**
 * Passes the comment to the owner's user handler when tapped.
 */
class CommentReplyClickListener implements View.OnClickListener {
    final GoodsCommentAdapter owner;
    final GoodsCommentInfo comment;

    CommentReplyClickListener(GoodsCommentAdapter owner, GoodsCommentInfo comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        GoodsCommentAdapter.handleUserIdClick(owner, comment);
    }
}
