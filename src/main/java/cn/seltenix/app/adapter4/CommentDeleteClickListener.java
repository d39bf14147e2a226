package cn.seltenix.app.adapter4;

import android.view.View;

import cn.seltenix.app.shop.model.GoodsCommentInfo;

/**
 * 证书墙点击：打开评论者的用户页
 *
 */
class CommentDeleteClickListener implements View.OnClickListener {
    /**
     * Passes the comment to the owner's user handler on tap.
     */
    final GoodsCommentAdapter owner;
    final GoodsCommentInfo comment;

    CommentDeleteClickListener(GoodsCommentAdapter owner, GoodsCommentInfo comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        GoodsCommentAdapter.handleUserIdClick(owner, comment);
    }
}
