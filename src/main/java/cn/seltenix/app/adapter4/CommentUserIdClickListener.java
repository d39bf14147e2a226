/*
 * Routes a tap on a comment's user to the static handleUserIdClick of GoodsCommentAdapter2,
 * passing the owning adapter and the comment it was bound with.
 */
package cn.seltenix.app.adapter4;

import android.view.View;

import cn.seltenix.app.shop.model.GoodsCommentInfo;

class CommentUserIdClickListener implements View.OnClickListener{

    final GoodsCommentAdapter2 owner;
    final GoodsCommentInfo info;

    CommentUserIdClickListener(GoodsCommentAdapter2 owner, GoodsCommentInfo info){
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        GoodsCommentAdapter2.handleUserIdClick(owner, info);
    }
}
