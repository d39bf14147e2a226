package cn.seltenix.app.adapter4;

import android.view.View;

import cn.seltenix.app.shop.model.GoodsCommentInfo;

/**
 * 评论删除点击
 *
 */
class CommentDeleteClickListener implements View.OnClickListener {
    /**
     * Passes the comment to the owner's onDeleteListener on tap.
     */
    final GoodsCommentAdapter owner;
    final GoodsCommentInfo comment;

    CommentDeleteClickListener(GoodsCommentAdapter owner, GoodsCommentInfo comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        owner.onDeleteListener(comment);
    }
}
