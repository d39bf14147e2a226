package cn.seltenix.app.adapter4;

import android.view.View;

import cn.seltenix.app.shop.model.GoodsCommentInfo;

/**
 * 证书墙点击：打开评论者的用户页
 * Passes the comment to the owner's user handler when tapped.
 */
class MedalWallClickListener implements View.OnClickListener {
    final GoodsCommentAdapter owner;
    final GoodsCommentInfo comment;

    MedalWallClickListener(GoodsCommentAdapter owner, GoodsCommentInfo comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        GoodsCommentAdapter.handleUserIdClick(owner, comment);
    }
}
